package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK (not served by any registry here): a place that searches return.
 */
public class Poi {
	public final String city;
	public final String name;
	public final String address;
	public final GeoPoint point;

	public Poi(String city, String name, String address, double lat, double lng) {
		this.city = city;
		this.name = name;
		this.address = address;
		this.point = new GeoPoint(lat, lng);
	}
}
