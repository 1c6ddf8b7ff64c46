/*
 * Shows a one-row settings list with a toggle for whether violation query input is remembered. The
 * row is built from "query_issave" in the "global_cc_setting_info" preferences, defaulting to
 * "true". A tap flips the row's checkbox and label and writes the new value back, and
 * WeizhangFormActivity reads it before saving its query fields.
 */
package com.calbelia.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.calbelia.android.core.CommonBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends CommonBaseActivity {
	
	ListView listView;
	/**
	 * Each row is a map keyed "title", "name" and "checked", matching the adapter's from-array
	 * below.
	 */
	List<HashMap<String, Object>> listMap;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
	}
	
	@Override
	protected void initControl() {
		tv_title.setText("系统设置");
		
		bot_but_common.setVisibility(View.INVISIBLE);
		
		listView = (ListView)findViewById(R.id.setting_list);
		
		setListData();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	private void setListData() {
		
		SharedPreferences settings = getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE);
		
		listMap = new ArrayList<HashMap<String, Object>>();
		
		//违章查询是否保存汽车信息
		String query_issave = settings.getString("query_issave", "true");
		
		HashMap<String, Object> map01 = new HashMap<String, Object>();
		map01.put("title", getResources().getString(R.string.setting_set1));
		// The label names the action opposite to the current state: while saving is on it shows
		// the close text, while off the open text.
		map01.put("name", query_issave.equals("true")?getResources().getString(R.string.setting_close):getResources().getString(R.string.setting_open));
		map01.put("checked", query_issave.equals("true"));
		listMap.add(map01);
		
		// SimpleAdapter sets the CheckBox tli_cb from the Boolean under "checked" and the two
		// TextViews from the strings.
		final SimpleAdapter adapter = new SimpleAdapter(this, listMap, R.layout.setting_list_item, new String[]{"title","name","checked"}, new int[]{R.id.tli_title, R.id.tli_name, R.id.tli_cb});
		
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				//保存设置信息
				final SharedPreferences settings = getSharedPreferences("global_cc_setting_info", Context.MODE_PRIVATE);
				
				// The row's views are toggled directly and listMap is not updated; on the next
				// visit the row is rebuilt from the stored preference.
				CheckBox box = (CheckBox)view.findViewById(R.id.tli_cb);
				TextView tvName = (TextView)view.findViewById(R.id.tli_name);
				
				if(box.isChecked()) {
					box.setChecked(false);
					tvName.setText(getResources().getString(R.string.setting_open));
				}else {
					box.setChecked(true);
					tvName.setText(getResources().getString(R.string.setting_close));
				}
				
				// Position 0 is the only row; the saved value is the checkbox state after
				// flipping, so tapping a checked row stores "false".
				switch (position) {
					case 0:
						settings.edit().putString("query_issave", box.isChecked()?"true":"false").commit();
						break;
					default:
						break;
				}
				
			}
		});
		
	}
}
