/*
 * Route planning between two typed places. The start and end are kept in shared preferences across
 * visits. Each of the drive, transit and walk buttons validates both fields, saves them, and calls
 * MapSearch.routeSearch in the mode for that button, using the city saved by the place search.
 * onGetRouteResult closes the progress dialog, draws the route with start and end markers, centres
 * between them and toasts the distance; POI results are ignored.
 */
package com.calbelia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapSearch;
import com.baidu.mapapi.MapSearchListener;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Poi;
import com.baidu.mapapi.Route;
import com.calbelia.android.core.MapBaseActivity;
import com.calbelia.android.core.Setting;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MapRoutePlanActivity extends MapBaseActivity implements View.OnClickListener, MapSearchListener {

	private MapView mapView;
	private EditText et_start;
	private EditText et_end;
	private MapSearch mapSearch;
	/**
	 * Kept as a field because onClick reads the saved city from it and writes the start and end
	 * back.
	 */
	private SharedPreferences settings;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_routeplan);
	}

	@Override
	protected void initControl() {
		mapView = (MapView) findViewById(R.id.bmapView);
		et_start = (EditText) findViewById(R.id.start);
		et_end = (EditText) findViewById(R.id.end);
		findViewById(R.id.drive).setOnClickListener(this);
		findViewById(R.id.transit).setOnClickListener(this);
		findViewById(R.id.walk).setOnClickListener(this);
		mapSearch = new MapSearch(this);

		//读取起点终点
		settings = getSharedPreferences(Setting.GLOBAL_SETTING_NAME, Context.MODE_PRIVATE);
		et_start.setText(settings.getString(Setting.MAP_ROUTE_START, ""));
		et_end.setText(settings.getString(Setting.MAP_ROUTE_END, ""));
	}

	public void onClick(View v) {
		String start = et_start.getText().toString().trim();
		String end = et_end.getText().toString().trim();
		if (StringUtils.isBlank(start) || StringUtils.isBlank(end)) {
			Toast.makeText(this, "请输入起点和终点", Toast.LENGTH_LONG).show();
			return;
		}

		//保存起点终点
		settings.edit().putString(Setting.MAP_ROUTE_START, start)
			.putString(Setting.MAP_ROUTE_END, end).commit();

		// Any button other than drive or transit, which here means walk, selects WALK.
		int mode = v.getId() == R.id.drive ? MapSearch.DRIVE
				: v.getId() == R.id.transit ? MapSearch.TRANSIT : MapSearch.WALK;
		showDialog(null, "线路搜索中...");
		// The city comes from the same MAP_CITY key that the place search saves, falling back to
		// 广州 when never set.
		mapSearch.routeSearch(mode, settings.getString(Setting.MAP_CITY, "广州"), start, end);
	}

	public void onGetPoiResult(List<Poi> pois) {
	}

	public void onGetRouteResult(Route route) {
		closeDialog();
		mapView.clearOverlays();
		// A null route means no route was found; the earlier overlays are already cleared at this
		// point.
		if (route == null) {
			Toast.makeText(this, "没有找到线路", Toast.LENGTH_LONG).show();
			return;
		}
		mapView.addRoute(route.points);
		mapView.addMarker(route.start.point);
		mapView.addMarker(route.end.point);
		// The centre is the midpoint of start and end: start lat 20 and end lat 30 give 25.
		mapView.setCenter(new GeoPoint((route.start.point.lat + route.end.point.lat) / 2,
				(route.start.point.lng + route.end.point.lng) / 2));
		// distance is divided by 1000 to show kilometres with one decimal place.
		Toast.makeText(this, String.format("全程约%.1f公里", route.distance / 1000), Toast.LENGTH_LONG).show();
	}
}
