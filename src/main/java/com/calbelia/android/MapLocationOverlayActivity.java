/*
 * Map screen that centres on MyLocation's last known position and places a marker there. When no
 * position is known it shows a long toast and returns, leaving the map untouched.
 */
package com.calbelia.android;

import android.os.Bundle;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocation;
import com.calbelia.android.core.MapBaseActivity;

public class MapLocationOverlayActivity extends MapBaseActivity {

	private MapView mapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapview);
	}

	@Override
	protected void initControl() {
		mapView = (MapView) findViewById(R.id.bmapView);

		//定位到当前位置
		GeoPoint point = MyLocation.getLastKnown(this);
		if (point == null) {
			Toast.makeText(this, "无法获取当前位置", Toast.LENGTH_LONG).show();
			return;
		}
		mapView.setCenter(point);
		mapView.addMarker(point);
	}
}
