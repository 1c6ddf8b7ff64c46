package com.baidu.mapapi;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK (not served by any registry here): receives MapSearch's answers
 * on the looper that created the MapSearch.
 */
public interface MapSearchListener {
	/** The matching places; empty when none. */
	void onGetPoiResult(List<Poi> pois);

	/** null when the start or the end is not found. */
	void onGetRouteResult(Route route);
}
