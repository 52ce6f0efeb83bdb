/*
 * Checks that the manifest labels the app with the app_name string and registers a DummyReceiver,
 * then sends an ordered broadcast through that receiver and expects its initial result code, data
 * and extras to reach the final receiver unchanged.
 */
package com.bellalix.theme.ironman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DummyReceiverTest {

    @Test
    public void manifestLabelsThePackageAndItsReceiverLeavesAnOrderedBroadcastUnchanged() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name),
                app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());

        // No action and no extras, as a bare broadcast to the receiver comes.
        Intent intent = new Intent().setComponent(new ComponentName(app, DummyReceiver.class));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(w -> w.getBroadcastReceiver() instanceof DummyReceiver));

        Bundle extras = new Bundle();
        extras.putString("sent", "extra");
        // A one-element array holds the result because the anonymous receiver can only capture
        // effectively final locals.
        Bundle[] result = new Bundle[1];
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                // Passing false returns the existing result extras without creating a new bundle,
                // and code and data are stored in it so one object carries all three values.
                result[0] = getResultExtras(false);
                result[0].putInt("code", getResultCode());
                result[0].putString("data", getResultData());
            }
        }, null, 7, "initial", extras);
        // The ordered broadcast is delivered on the main looper, so without idling result[0] would
        // still be null below.
        shadowOf(Looper.getMainLooper()).idle();

        // Getting back 7 and "initial" shows that DummyReceiver passed the result on without
        // setting its own.
        assertEquals(7, result[0].getInt("code"));
        assertEquals("initial", result[0].getString("data"));
        assertEquals("extra", result[0].getString("sent"));
    }
}
