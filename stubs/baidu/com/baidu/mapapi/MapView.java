package com.baidu.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's MapView (not served by any registry here). No tiles: a plain
 * background with the markers as small filled circles and the routes as lines, in a linear
 * projection around the centre.
 */
public class MapView extends View {
	/** Pixels per degree at density 1. */
	private static final float SCALE = 1500;

	private GeoPoint center = new GeoPoint(0, 0);
	private final List<GeoPoint> markers = new ArrayList<GeoPoint>();
	private final List<List<GeoPoint>> routes = new ArrayList<List<GeoPoint>>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeoPoint getCenter() {
		return center;
	}

	public void setCenter(GeoPoint center) {
		this.center = center;
		invalidate();
	}

	public List<GeoPoint> getMarkers() {
		return markers;
	}

	public List<List<GeoPoint>> getRoutes() {
		return routes;
	}

	public void addMarker(GeoPoint p) {
		markers.add(p);
		invalidate();
	}

	public void addRoute(List<GeoPoint> points) {
		routes.add(points);
		invalidate();
	}

	public void clearOverlays() {
		markers.clear();
		routes.clear();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float d = getResources().getDisplayMetrics().density;
		canvas.drawColor(0xFFEDE8DC);
		paint.setColor(0xFF3070D0);
		paint.setStrokeWidth(4 * d);
		for (List<GeoPoint> route : routes) {
			for (int i = 1; i < route.size(); i++) {
				canvas.drawLine(x(route.get(i - 1), d), y(route.get(i - 1), d), x(route.get(i), d),
						y(route.get(i), d), paint);
			}
		}
		paint.setColor(0xFFD03030);
		for (GeoPoint p : markers) {
			canvas.drawCircle(x(p, d), y(p, d), 6 * d, paint);
		}
	}

	private float x(GeoPoint p, float d) {
		return getWidth() / 2f + (float) (p.lng - center.lng) * SCALE * d;
	}

	private float y(GeoPoint p, float d) {
		return getHeight() / 2f - (float) (p.lat - center.lat) * SCALE * d;
	}
}
