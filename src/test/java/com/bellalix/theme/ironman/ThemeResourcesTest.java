/*
 * Uses reflection over the generated R class to check the packaged resources. It checks that every
 * id maps back to its type and name, and that the widget layout holds a clickable button, icon and
 * indicator for each setting. It also checks that the integer counts match the numbered drawables
 * and that the version integer matches the manifest versionCode. Level-list and selector drawables
 * are checked by comparing the bitmap they show with the expected image.
 */
package com.bellalix.theme.ironman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void everyIdInRResolvesToTheResourceOfItsTypeAndName() throws Exception {
        int count = 0;
        // getClasses yields the nested R classes such as R.drawable and R.id, each holding public
        // static int id fields.
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                count++;
            }
        }
        // 346 is the total field count across all nested R classes, so adding or removing any
        // resource breaks this assertion.
        assertEquals(346, count);
    }

    @Test
    public void powerWidgetHoldsAClickableButtonWithIconAndIndicatorForEachSetting() throws Exception {
        View main = LayoutInflater.from(app).inflate(R.layout.widget, null);
        assertEquals(R.id.main, main.getId());
        for (String setting : new String[] {"wifi", "bluetooth", "gps", "sync", "brightness"}) {
            // getField throws NoSuchFieldException when an id such as btn_gps is missing, which
            // fails the test before any assertion.
            ViewGroup button = main.findViewById(R.id.class.getField("btn_" + setting).getInt(null));
            assertTrue(setting, button.isClickable());
            assertNotNull(setting, button.findViewById(R.id.class.getField("img_" + setting).getInt(null)));
            assertNotNull(setting, button.findViewById(R.id.class.getField("ind_" + setting).getInt(null)));
        }
    }

    @Test
    public void countsAndVersionMatchWhatThePackageShips() throws Exception {
        // The preview count must equal the number of drawables named preview_ plus digits, so
        // shipping preview_1 to preview_4 requires previewcount to be 4.
        assertEquals(numbered("preview_"), res.getInteger(R.integer.previewcount));
        assertEquals(numbered("icon_background_"), res.getInteger(R.integer.iconbackgroundcount));
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode,
                res.getInteger(R.integer.version));
    }

    @Test
    public void levelListsAndSelectorsPickTheImageOfTheLevelOrState() {
        Drawable battery = res.getDrawable(R.drawable.stat_sys_battery, null);
        // Level 10 is expected to select the _15 image, and level 100 the _100 image rather than
        // the _85 one.
        battery.setLevel(10);
        assertTrue(shows(battery, R.drawable.stat_sys_battery_15));
        battery.setLevel(100);
        assertTrue(shows(battery, R.drawable.stat_sys_battery_100));
        assertFalse(shows(battery, R.drawable.stat_sys_battery_85));

        Drawable item = res.getDrawable(R.drawable.appwidget_item_bg, null);
        // With no state set, the selector shows the normal image, and setting only state_pressed
        // switches it to the pressed image.
        assertTrue(shows(item, R.drawable.appwidget_item_bg_normal));
        item.setState(new int[] {android.R.attr.state_pressed});
        assertTrue(shows(item, R.drawable.appwidget_item_bg_pressed));
    }

    /**
     * getCurrent returns the child chosen by level or state, and sameAs compares pixels with the
     * freshly decoded image; the cast fails if that child is not a bitmap.
     */
    private boolean shows(Drawable drawable, int imageId) {
        Bitmap shown = ((BitmapDrawable) drawable.getCurrent()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(res, imageId));
    }

    /**
     * The name must be the prefix followed by one or more digits, so preview_3 counts but
     * preview_big does not.
     */
    private static long numbered(String prefix) {
        return Arrays.stream(R.drawable.class.getFields())
                .filter(f -> f.getName().matches(prefix + "\\d+")).count();
    }
}
