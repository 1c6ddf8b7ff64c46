package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK (not served by any registry here): a point in degrees.
 */
public class GeoPoint {
	public final double lat;
	public final double lng;

	public GeoPoint(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	/** Metres along the earth's surface (haversine). */
	public double distanceTo(GeoPoint p) {
		double dLat = Math.toRadians(p.lat - lat);
		double dLng = Math.toRadians(p.lng - lng);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
				* Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}
}
