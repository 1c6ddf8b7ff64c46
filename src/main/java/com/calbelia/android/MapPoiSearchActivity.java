/*
 * Keyword search for places in a city. initControl fills the city from shared preferences, with 广州
 * as the default. A search click saves the typed city back, shows a progress dialog and calls
 * MapSearch.poiSearchInCity, which reports to this activity as listener. onGetPoiResult closes the
 * dialog, replaces the markers with one per result, centres the map on their mean position and
 * lists each name and address in a dialog. Route results are ignored.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

public class MapPoiSearchActivity extends MapBaseActivity implements View.OnClickListener, MapSearchListener {

	private MapView mapView;
	private EditText et_city;
	private EditText et_key;
	private Button but_search;
	private MapSearch mapSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_poisearch);
	}

	@Override
	protected void initControl() {
		mapView = (MapView) findViewById(R.id.bmapView);
		et_city = (EditText) findViewById(R.id.city);
		et_key = (EditText) findViewById(R.id.searchkey);
		but_search = (Button) findViewById(R.id.search);
		but_search.setOnClickListener(this);
		mapSearch = new MapSearch(this);

		//读取城市
		SharedPreferences settings = getSharedPreferences(Setting.GLOBAL_SETTING_NAME, Context.MODE_PRIVATE);
		et_city.setText(settings.getString(Setting.MAP_CITY, "广州"));
	}

	public void onClick(View v) {
		String city = et_city.getText().toString().trim();
		String key = et_key.getText().toString().trim();
		// Only the keyword is checked; the city is saved and sent as typed, even when blank.
		if (StringUtils.isBlank(key)) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_LONG).show();
			return;
		}

		//保存城市
		getSharedPreferences(Setting.GLOBAL_SETTING_NAME, Context.MODE_PRIVATE).edit()
			.putString(Setting.MAP_CITY, city).commit();

		showDialog(null, "地点搜索中...");
		// Results arrive through onGetPoiResult, because this activity was passed to the MapSearch
		// constructor.
		mapSearch.poiSearchInCity(city, key);
	}

	public void onGetPoiResult(List<Poi> pois) {
		closeDialog();
		// Overlays are cleared before the empty check, so a search with no results also removes
		// earlier markers.
		mapView.clearOverlays();
		if (pois.isEmpty()) {
			Toast.makeText(this, "没有找到相关地点", Toast.LENGTH_LONG).show();
			return;
		}
		String[] items = new String[pois.size()];
		double lat = 0, lng = 0;
		for (int i = 0; i < pois.size(); i++) {
			mapView.addMarker(pois.get(i).point);
			items[i] = pois.get(i).name + "\n" + pois.get(i).address;
			// Adding each coordinate divided by the result count builds the mean step by step: two
			// results at lat 20 and 30 give 10 + 15 = 25.
			lat += pois.get(i).point.lat / pois.size();
			lng += pois.get(i).point.lng / pois.size();
		}
		//以搜索结果的中心为地图中心
		mapView.setCenter(new GeoPoint(lat, lng));
		new AlertDialog.Builder(this).setTitle("找到" + pois.size() + "个地点")
			.setItems(items, null).setPositiveButton("确定", null).show();
	}

	public void onGetRouteResult(Route route) {
	}
}
