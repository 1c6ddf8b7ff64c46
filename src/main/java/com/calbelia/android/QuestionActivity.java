/*
 * Shows a fixed help screen of frequently asked questions. onCreate sets the question layout, and
 * initControl sets the header title, hides the shared bottom button and fills the list.
 * setListData builds four question-and-answer maps in code and binds them to the ListView through
 * a SimpleAdapter.
 */
package com.calbelia.android;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.calbelia.android.core.CommonBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuestionActivity extends CommonBaseActivity {

	ListView listView;
	/**
	 * Each entry holds a "title" and an "info" string; a new list replaces this one on every
	 * setListData call.
	 */
	List<HashMap<String,Object>> listMap;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
	}

	@Override
	protected void initControl() {
		tv_title.setText("常见问题");
		// INVISIBLE hides the inherited bottom button but keeps its layout space, unlike GONE.
		bot_but_common.setVisibility(View.INVISIBLE);
		listView = (ListView) findViewById(R.id.question_list);
		setListData();
	}

	@Override
	public void onClick(View v) {
		// Adds nothing; clicks are left to the base class.
		super.onClick(v);
	}
	
	private void setListData(){
		listMap = new ArrayList<HashMap<String,Object>>();
		HashMap<String,Object> map;
		
		map = new HashMap<String,Object>();
		map.put("title", "目前可支持哪些城市查询以及代办？");
		map.put("info", "        本系统可支持粤牌车辆在全国范围内的违章，目前可代办粤牌车在全国范围内的违章"
				+"，深圳违章与现场单(您已经签字确认过了的违章)不在此查询范围,如您需要办理请致电客服为您人工下单。");
		listMap.add(map);
		
		map = new HashMap<String,Object>();
		map.put("title", "我司代办违章消单的时间");
		map.put("info", "        在正常情况下，付款后约1-3个工作日可以在网上消除违章记录的，"
				+"但因为各地交警系统与网络原因，网上违章记录并非同步联网，"
				+"造成消除速度不一致，所以承诺的消网时间是2-15个工作日。");
		listMap.add(map);
		
		map = new HashMap<String,Object>();
		map.put("title"," 我司代办违章回单事项");
		map.put("info", "        代办违章时后会有银行或柜台打印的缴费小票（或非税收据），"
				+"但邮寄回单需加收20元快递费；并在代办后45天内邮寄给您。");
		listMap.add(map);
		
		map = new HashMap<String,Object>();
		map.put("title", "我司代办违章需要提供哪些资料");
		map.put("info", "        大部份情况下，只需车主提供需要代办车辆的车牌号码、车架号及发动机号码后六位，"
				+"客服会为其查询下单，极少数地区或极个别的重大违章需要提供行驶证复印件。");
		listMap.add(map);
		
		// SimpleAdapter pairs keys with view ids by position: "title" goes to question_list_title
		// and "info" to question_list_info, so both arrays must keep the same length and order.
		SimpleAdapter adapter = new SimpleAdapter(this,   
				listMap,
				R.layout.question_list_item,   
                new String[] {"title","info" },   
                new int[] { R.id.question_list_title,R.id.question_list_info});   
		listView.setAdapter(adapter);   
	}
}
