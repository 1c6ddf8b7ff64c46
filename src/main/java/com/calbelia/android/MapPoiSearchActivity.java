package com.calbelia.android;

import android.view.View;

import com.calbelia.android.core.MapBaseActivity;

public class MapPoiSearchActivity extends MapBaseActivity {
	@Override
	protected void initControl() {
	}

	public void onClick(View v) {
	}
}
