package com.calbelia.android;

import android.view.View;

import com.calbelia.android.core.CommonBaseActivity;

public class LoginActivity extends CommonBaseActivity {
	@Override
	protected void initControl() {
	}

	public void onClick(View v) {
	}
}
