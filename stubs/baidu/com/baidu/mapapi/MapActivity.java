package com.baidu.mapapi;

import android.app.Activity;

/**
 * Stand-in for the Baidu map SDK's MapActivity (not served by any registry here).
 */
public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
