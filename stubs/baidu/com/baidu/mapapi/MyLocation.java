package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Stand-in for the Baidu map SDK's location service (not served by any registry here): the
 * device's last known location, from GPS or else the network.
 */
public class MyLocation {
	/** null when neither provider knows a location. */
	public static GeoPoint getLastKnown(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (l == null) {
			l = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return l == null ? null : new GeoPoint(l.getLatitude(), l.getLongitude());
	}
}
