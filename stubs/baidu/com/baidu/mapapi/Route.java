package com.baidu.mapapi;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served by any registry here): a route search's answer.
 */
public class Route {
	public final int mode;
	public final Poi start;
	public final Poi end;
	public final List<GeoPoint> points;
	/** Metres, the sum of the legs between the points. */
	public final double distance;

	public Route(int mode, Poi start, Poi end, List<GeoPoint> points) {
		this.mode = mode;
		this.start = start;
		this.end = end;
		this.points = points;
		double d = 0;
		for (int i = 1; i < points.size(); i++) {
			d += points.get(i - 1).distanceTo(points.get(i));
		}
		this.distance = d;
	}
}
