/*
 * Declares a broadcast receiver whose onReceive accepts any intent and does nothing with it.
 */
package com.bellalix.theme.ironman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DummyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}
	
}
