/*
 * Home screen with three parts: a six-cell grid built from parallel arrays, a "more" popup menu
 * built lazily, and a background version check. initControl maps GRID_NAMES and GRID_ICONS into a
 * SimpleAdapter, and a grid click opens the GRID_CLASSES entry at the same position. The more
 * button shows the popup, and more() handles each row in MORE_NAMES order. checkUpdate fetches
 * UpdateInfo on a worker thread, keeps it in a field and signals a UI-thread Handler, which shows
 * the download dialog when an update exists. The version-check flag in UserInfoSession stops
 * onCreate from checking again once a check has started.
 */
package com.calbelia.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.calbelia.android.core.BaseActivity;
import com.calbelia.android.core.GroupAdapter;
import com.calbelia.android.core.security.ActivityApplication;
import com.calbelia.android.core.user.UserInfoSession;
import com.calbelia.android.core.version.UpdateInfo;
import com.calbelia.android.utils.WebServiceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 首页：功能表格，"更多"弹出菜单，版本检测
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * The three GRID arrays are parallel: index i gives one cell's label, icon and target screen,
	 * so they must keep the same order. For example, position 3 is "会员登录" with icon_04, and it
	 * opens LoginActivity.
	 */
	private static final String[] GRID_NAMES = { "违章查询", "我的订单", "我的车辆", "会员登录", "地图", "天气" };
	private static final int[] GRID_ICONS = { R.drawable.icon_01, R.drawable.icon_02, R.drawable.icon_03,
			R.drawable.icon_04, R.drawable.icon_05, R.drawable.icon_08 };
	private static final Class[] GRID_CLASSES = { WeizhangFormActivity.class, WeizhangOrdersShowActivity.class,
			CarListActivity.class, LoginActivity.class, MapLocationOverlayActivity.class, WeatherActivity.class };
	/**
	 * more() switches on the row index, so this order decides each action: position 1 runs a
	 * manual update check and position 5 exits.
	 */
	private static final String[] MORE_NAMES = { "系统设置", "检查更新", "关于", "常见问题", "客服", "退出" };

	private GridView gridView;
	private View butMore;
	private PopupWindow popupWindow;
	private UpdateInfo updateInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initControl();
		// 每次进程启动只检测一次
		if (!UserInfoSession.getInstance().isVersionCheck()) {
			checkUpdate(false);
		}
	}

	@Override
	protected void initControl() {
		gridView = (GridView) findViewById(R.id.main_gridview);
		List<HashMap<String, Object>> listMap = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < GRID_NAMES.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// These keys must match the from-array passed to SimpleAdapter below, which binds
			// "img" to gli_ico and "text" to gli_groupItem.
			map.put("img", GRID_ICONS[i]);
			map.put("text", GRID_NAMES[i]);
			listMap.add(map);
		}
		gridView.setAdapter(new SimpleAdapter(this, listMap, R.layout.group_list_item,
				new String[] { "img", "text" }, new int[] { R.id.gli_ico, R.id.gli_groupItem }));
		gridView.setOnItemClickListener(this);

		butMore = findViewById(R.id.main_more);
		butMore.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == butMore) {
			showMore(v);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter has GRID_NAMES.length rows, so GRID_CLASSES needs at least that many entries
		// or a tap goes out of bounds.
		intent(GRID_CLASSES[position], null);
	}

	private void showMore(View parent) {
		// The popup is built once and reused. The row listener reads the popupWindow field, which
		// is assigned below before any row can be tapped.
		if (popupWindow == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.group_list, null);
			ListView lvGroup = (ListView) view.findViewById(R.id.lvGroup);
			lvGroup.setAdapter(new GroupAdapter(this, Arrays.asList(MORE_NAMES)));
			lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Dismissing first closes the menu before the chosen action opens a screen or
					// dialog.
					popupWindow.dismiss();
					more(position);
				}
			});
			// The last argument makes the popup focusable, so it takes touches and the back key
			// while shown.
			popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// 有背景才能点击外部关闭
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		}
		// "更多"在屏幕底部，菜单显示在它上方
		popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.RIGHT, 0, parent.getHeight());
	}

	private void more(int position) {
		switch (position) {
		case 0:
			intent(SettingActivity.class, null);
			break;
		case 1:
			checkUpdate(true);
			break;
		case 2:
			intent(AboutActivity.class, null);
			break;
		case 3:
			intent(QuestionActivity.class, null);
			break;
		case 4:
			intent(CusServiceActivity.class, null);
			break;
		case 5:
			ActivityApplication.getInstance().exit();
			break;
		}
	}

	/**
	 * @param manual 手动检测时，没有新版本或网络失败也给出提示
	 */
	private void checkUpdate(final boolean manual) {
		// The flag is set before the request and whatever its result, so a failed automatic check
		// is not retried on the next onCreate. A manual check still runs, because this method
		// never tests the flag.
		UserInfoSession.getInstance().setVersionCheck(true);

		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					showUpdateDialog();
					break;
				case FAIL:
					if (manual) {
						toast("当前已是最新版本");
					}
					break;
				case NET_BUG:
					if (manual) {
						toast(getResources().getString(R.string.fail_net));
					}
					break;
				}
				super.handleMessage(msg);
			}
		};

		new Thread() {
			public void run() {
				try {
					// updateInfo is assigned before the message is sent, so showUpdateDialog reads
					// a filled object. Catching Exception also sends failures from getPackageInfo
					// to NET_BUG.
					updateInfo = WebServiceHelper.getUpdateInfo(getPackageInfo().versionName);
					// For example, with isUpdate() false and manual false, FAIL is sent and the
					// Handler shows nothing.
					handler.sendEmptyMessage(updateInfo.isUpdate() ? SUCCESS : FAIL);
				} catch (Exception e) {
					handler.sendEmptyMessage(NET_BUG);
					e.printStackTrace();
				}
			}
		}.start();
	}

	private void showUpdateDialog() {
		new AlertDialog.Builder(this).setTitle("发现新版本 " + updateInfo.getVersionName())
				.setMessage(updateInfo.getUpContent())
				.setNegativeButton("以后再说", null)
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The update URL is opened with ACTION_VIEW, so whatever app handles that
						// URI does the download.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl())));
					}
				}).show();
	}
}
