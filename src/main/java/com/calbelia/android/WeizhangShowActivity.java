/*
 * Shows the violation records passed in "weizhangList" as table rows, each with a checkbox, and
 * keeps the running total of the checked ones. show() builds the rows, pre-selects every record
 * not marked nopass into set and calls count(). Each checkbox toggles its record id in set and
 * recomputes the total. Tapping a row opens a detail dialog, and the next button requires login
 * before passing the selected records to WeizhangOrderEditActivity. Menu item 1 returns the full
 * list to WeizhangFormActivity.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.calbelia.android.core.WeizhangBaseActivity;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.data.TerOrder;
import com.calbelia.android.data.TerOrderInfo;
import com.calbelia.android.data.TerRecord;
import com.calbelia.android.utils.CountUtils;
import com.calbelia.android.utils.StrUtils;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;
import java.util.HashSet;

public class WeizhangShowActivity extends WeizhangBaseActivity{
	// 所有违章信息
	private ArrayList resultList;
	// 合计
	private TextView tv_all_fee,tv_message;
	// 弹出框
	private AlertDialog.Builder builder;
	public ProgressDialog myDialog = null;
	// 选中的ID
	private HashSet<Integer> set = new HashSet<Integer>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weizhang_show);
	}

	@Override
	protected void initControl() {
		tv_title.setText("违章信息");
		bot_but_common.setText("下一步");
		builder = new AlertDialog.Builder(this);
		tv_all_fee = (TextView)findViewById(R.id.layout_weizhang_show_allFee);
		tv_message = (TextView)findViewById(R.id.ws_message);
		// This local builder shadows the field, so the "请先选择项目！" message uses it while row details
		// use the field.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		bot_but_common.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!UserInfoSession.getInstance().isLogin()){
					new AlertDialog.Builder(v.getContext()).setTitle("登录提示").setMessage("你还未登录，现在进行登录吗？")
					.setNegativeButton("取消", new DialogInterface.OnClickListener(){
				    	@Override
						public void onClick(DialogInterface dialog, int which) {
				    		finish();
				    	}}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							intent(LoginActivity.class,null);
						}}).show();
				}else{
					// Keeps resultList order while filtering by set; for example, ids 5, 7 and 9
					// with set {5, 9} give the list [5, 9].
					if(set.size()>0){
						Bundle bundle = new Bundle();
						ArrayList selList = new ArrayList();
						for (Object object : resultList){
							TerRecord r = (TerRecord)object;
							if(set.contains(r.getId())){
								selList.add(r);
							}
						}
						bundle.putParcelableArrayList("weizhangList",selList);
						intent(WeizhangOrderEditActivity.class,bundle);
					}else{
						// Clears any positive button before showing the message.
						builder.setPositiveButton(null,null);
						builder.setMessage("请先选择项目！");
						builder.setNegativeButton("关闭", null);
						builder.create().show();
					}
				}
			}
		});
		show();
	}
	private void order() {
		new Thread() {
			public void run() {
				try {
					String recordIds = "";
					String[] ids = new String[set.size()];
					Integer[] is = set.toArray(new Integer[]{});
					for (int i = 0; i < is.length; i++) {
						ids[i] = String.valueOf(is[i]);
						recordIds += String.valueOf(is[i])+ ",";
					}
					TerOrderInfo info = new TerOrderInfo();
					info.setRecordIds(recordIds);
					info.setAddress("测试");
					info.setContactName("张三");
					info.setTel("13000000000");
					info.setEngineSNLast6("123456");
					TerOrder order = WebServiceHelper.order(info);
					if(order!=null)
						intentOrderShow(order);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					myDialog.dismiss();
				}
			}
		}.start();
	}
	// 数据显示
	private void show() {
		// resultList comes only from the extras, and when it is null no rows are built and no
		// total is shown.
		Bundle bunde = getIntent().getExtras();
		if(bunde!=null){
			resultList = bunde.getParcelableArrayList("weizhangList");
		}
		TableLayout  tbl  =  (TableLayout)findViewById(R.id.layout_weizhang_show);
		if(resultList!=null){
			// The header shows the first record's plate number followed by the record count.
			tv_message.setText(((TerRecord)resultList.get(0)).getChePaiHaoMa()+"共有"+resultList.size()+"笔违章");
			for(int i = 0; i < 1; i++) {
				int index = 0;
				for(Object object : resultList){
					TerRecord r = (TerRecord)object;
					TableRow  tr1 = new TableRow(this);
					tr1.setMinimumHeight(25);
					// The row id is its position (0, 1, 2, …), which getOnClickList uses to index
					// resultList; the checkbox id set below is the record id instead.
					tr1.setId(index++);
					tr1.setOnClickListener(getOnClickList());
					CheckBox cbox  = new CheckBox(this);
					ImageView img  = new ImageView(this);
					TextView  tv2  = new TextView(this);
					TextView  tv3  = new TextView(this);
					TextView  tv5  = new TextView(this);
					// Records marked nopass start unchecked, disabled and outside set, while all
					// others start selected.
					cbox.setChecked(!r.isNopass());
					cbox.setClickable(!r.isNopass());
					cbox.setEnabled(!r.isNopass());
					if(!r.isNopass())
						set.add(r.getId());
					cbox.setId(r.getId());
					cbox.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The checkbox id is the record id, so this flips that record's
							// membership in set before the total is recomputed.
							if(set.contains(v.getId())){
								set.remove(v.getId());
							}else{
								set.add(v.getId());
							}
							count();
						}
					});
					// 文字
					tv2.setText(StrUtils.subLeft(r.getWeiFaSheJiang(),10));
					tv2.setTextSize(14);
					tv2.setTextColor(Color.BLACK);

					tv3.setText(StrUtils.subLeft(r.getWeiFaDiZhi(),8));
					tv3.setTextSize(14);
					tv3.setPadding(5, 0, 0, 0);
					tv3.setTextColor(Color.BLACK);

					tv5.setText(CountUtils.getTerRecordTotal(r)+" >>");
					tv5.setTextSize(16);
					tv5.setPadding(5, 0, 0, 0);
					tv5.setTextColor(Color.BLACK);
					
					tr1.addView(tv2);
					tr1.addView(tv3);
					tr1.addView(tv5);
					tr1.addView(cbox);
					tbl.addView(tr1);
					

					// Each record row is followed by a one-pixel-high separator row.
					TextView tvLine = new TextView(this);
					tvLine.setHeight(1);
					tvLine.setBackgroundResource(R.color.view);
					tbl.addView(tvLine);
				}
			}
			// Shows the total for the pre-selected records.
			count();
		}
	}
	
	// 对象监听
	private View.OnClickListener getOnClickList(){      
		View.OnClickListener  li=new View.OnClickListener(){
			public void onClick(View v){
				// v.getId() is the row position assigned in show().
				TerRecord r = (TerRecord)resultList.get(v.getId());
				builder.setTitle("违章详细信息");
				builder.setMessage(StrUtils.toString(r));
				builder.setNegativeButton("关闭", null);
				builder.create().show();
			}
		};
		return li;
	}

	private void count() {
		// The total covers only the ids in set and is shown through String.valueOf(double), for
		// example "150.0 元".
		double d = CountUtils.getTerRecordsTotal((TerRecord[])resultList.toArray(new TerRecord[]{}), set).doubleValue();
		tv_all_fee.setText(String.valueOf(d) +" 元");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item id 1 is the one matched in onOptionsItemSelected.
		menu.add(0, 1, 0, "返回");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 1:intentForm();break;
		default:break;
		}
		// Returns true for every item, including unmatched ones.
		return true;
	}
	
	// 返回表单
	private void intentForm() {
		Intent intent = new Intent();
		intent.setClass(this,WeizhangFormActivity.class);
		Bundle bundle = new Bundle();
		// Sends the full list back, not only the selected records.
		bundle.putParcelableArrayList("weizhangList",resultList);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	//订单显示
	private void intentOrderShow(TerOrder order){
		Intent intent = new Intent();
		intent.setClass(this,WeizhangOrderShowActivity.class);
		Bundle bundle = new Bundle();
		ArrayList list = new ArrayList();
		// The records go in a separate "records" list alongside the order, so
		// WeizhangOrderShowActivity skips its network fallback.
		for(TerRecord r : order.getRs()){
			list.add(r);
		}
		bundle.putParcelable("order", order);
		bundle.putParcelableArrayList("records", list);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
