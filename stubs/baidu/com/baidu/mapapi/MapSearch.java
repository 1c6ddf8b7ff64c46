package com.baidu.mapapi;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK's online search (not served by any registry here). It answers
 * from the small table PLACES and posts each answer to its listener through a Handler of the
 * creating thread's looper, as the online search answers later.
 */
public class MapSearch {
	public static final int DRIVE = 0;
	public static final int TRANSIT = 1;
	public static final int WALK = 2;

	public static final Poi[] PLACES = {
			new Poi("广州", "广州塔", "海珠区阅江西路222号", 23.1065, 113.3245),
			new Poi("广州", "广州火车站", "越秀区环市西路159号", 23.1494, 113.2573),
			new Poi("广州", "广州南站", "番禺区石壁街道", 22.9887, 113.2693),
			new Poi("广州", "天河体育中心", "天河区天河路299号", 23.1375, 113.3250),
			new Poi("广州", "北京路步行街", "越秀区北京路", 23.1255, 113.2695),
			new Poi("深圳", "深圳北站", "龙华区致远中路", 22.6090, 114.0290),
			new Poi("深圳", "深圳湾公园", "南山区滨海大道", 22.5030, 113.9600),
			new Poi("深圳", "莲花山公园", "福田区红荔路6030号", 22.5560, 114.0560),
			new Poi("深圳", "世界之窗", "南山区深南大道9037号", 22.5360, 113.9730),
			new Poi("北京", "北京站", "东城区毛家湾胡同甲13号", 39.9029, 116.4271),
			new Poi("北京", "北京西站", "丰台区莲花池东路118号", 39.8946, 116.3214),
			new Poi("北京", "天安门", "东城区东长安街", 39.9087, 116.3975) };

	private final Handler handler = new Handler();
	private final MapSearchListener listener;

	public MapSearch(MapSearchListener listener) {
		this.listener = listener;
	}

	/** The places of the city whose name contains the keyword. */
	public void poiSearchInCity(String city, String key) {
		final List<Poi> pois = find(city, key);
		handler.post(new Runnable() {
			public void run() {
				listener.onGetPoiResult(pois);
			}
		});
	}

	/**
	 * From the first place of the city whose name contains start to the one containing end. A walk
	 * goes straight; a drive goes east-west first, then north-south; transit the other way round.
	 */
	public void routeSearch(int mode, String city, String start, String end) {
		List<Poi> starts = find(city, start);
		List<Poi> ends = find(city, end);
		Route route = null;
		if (!starts.isEmpty() && !ends.isEmpty()) {
			Poi s = starts.get(0);
			Poi e = ends.get(0);
			List<GeoPoint> points = new ArrayList<GeoPoint>(Arrays.asList(s.point, e.point));
			if (mode == DRIVE) {
				points.add(1, new GeoPoint(s.point.lat, e.point.lng));
			} else if (mode == TRANSIT) {
				points.add(1, new GeoPoint(e.point.lat, s.point.lng));
			}
			route = new Route(mode, s, e, points);
		}
		final Route r = route;
		handler.post(new Runnable() {
			public void run() {
				listener.onGetRouteResult(r);
			}
		});
	}

	/** The places of the city whose name contains the keyword. */
	private static List<Poi> find(String city, String key) {
		List<Poi> pois = new ArrayList<Poi>();
		for (Poi p : PLACES) {
			if (p.city.equals(city) && p.name.contains(key)) {
				pois.add(p);
			}
		}
		return pois;
	}
}
