package com.calbelia.android;

import android.view.View;

import com.calbelia.android.core.BaseActivity;

public class MainActivity extends BaseActivity {
	@Override
	protected void initControl() {
	}

	public void onClick(View v) {
	}
}
