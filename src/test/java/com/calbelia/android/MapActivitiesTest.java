/*
 * Exercises the three map activities under Robolectric with native graphics. The location screen
 * gets a last-known network location and must centre the map on it with one marker. The POI search
 * and route screens reject incomplete input with a toast, run a search behind a progress dialog
 * and store the entered city, or start and end, in the global settings preferences. Each of these
 * tests also saves a PNG of the window through Start.png, which draws the decor view into a
 * bitmap. The last test checks that the bottom buttons move between screens.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.baidu.mapapi.MapView;
import com.calbelia.android.core.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The map screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapActivitiesTest {
	/**
	 * Opens the same preferences file the app uses for global settings, so values stored by a
	 * search can be read back.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(Setting.GLOBAL_SETTING_NAME, Context.MODE_PRIVATE);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks, checks the progress dialog is up, lets the search answer, checks it is gone. */
	private static void search(Activity a, int id) {
		// The search is expected to answer asynchronously. The progress dialog must be showing
		// right after the click, and idling the main looper lets the queued reply run. If the
		// search answered synchronously, the first assertion would fail.
		a.findViewById(id).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(progress.isShowing());
	}

	@Test
	public void locationCentresTheMapWithAMarker() throws Exception {
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(23.1291);
		l.setLongitude(113.2644);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The location is registered before the activity is built, so it is already available when
		// the screen starts.
		shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
		Activity a = Robolectric.buildActivity(MapLocationOverlayActivity.class).setup().get();
		MapView map = (MapView) a.findViewById(R.id.bmapView);
		// A delta of 0 requires the centre to equal the given coordinates exactly.
		assertEquals(23.1291, map.getCenter().lat, 0);
		assertEquals(113.2644, map.getCenter().lng, 0);
		assertEquals(1, map.getMarkers().size());
		Start.png(a, "map_location");
	}

	@Test
	public void poiSearchMarksAndListsPlacesAndKeepsTheCity() throws Exception {
		Activity a = Robolectric.buildActivity(MapPoiSearchActivity.class).setup().get();
		// An empty keyword must be refused with the toast asking for a keyword, before any search
		// runs.
		a.findViewById(R.id.search).performClick();
		assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

		type(a, R.id.city, "深圳");
		type(a, R.id.searchkey, "公园");
		search(a, R.id.search);
		AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
		// Each entry is a place name and its address joined by a newline; two results give two
		// list entries and two markers.
		assertEquals("深圳湾公园\n南山区滨海大道", list.getListView().getAdapter().getItem(0));
		assertEquals(2, list.getListView().getAdapter().getCount());
		assertEquals(2, ((MapView) a.findViewById(R.id.bmapView)).getMarkers().size());
		assertEquals("深圳", prefs().getString(Setting.MAP_CITY, null));
		// The result dialog is dismissed before the screenshot so the map itself is saved.
		list.dismiss();
		Start.png(a, "map_poisearch");
	}

	@Test
	public void driveRouteIsDrawnWithItsLengthAndKeepsStartAndEnd() throws Exception {
		Activity a = Robolectric.buildActivity(MapRoutePlanActivity.class).setup().get();
		type(a, R.id.start, "广州塔");
		// Only the start is filled, so the drive button must refuse with the toast asking for both
		// start and end.
		a.findViewById(R.id.drive).performClick();
		assertEquals("请输入起点和终点", ShadowToast.getTextOfLatestToast());

		type(a, R.id.end, "火车站");
		search(a, R.id.drive);
		// The toast gives the route length (about 11.6 km), and the first drawn route holds 3
		// points.
		assertEquals("全程约11.6公里", ShadowToast.getTextOfLatestToast());
		assertEquals(3, ((MapView) a.findViewById(R.id.bmapView)).getRoutes().get(0).size());
		assertEquals("广州塔", prefs().getString(Setting.MAP_ROUTE_START, null));
		assertEquals("火车站", prefs().getString(Setting.MAP_ROUTE_END, null));
		Start.png(a, "map_routeplan");
	}

	@Test
	public void buttonsSwitchScreens() {
		Activity a = Robolectric.buildActivity(MapLocationOverlayActivity.class).setup().get();
		// The button for the current screen starts nothing.
		a.findViewById(R.id.map_but_local).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		a.findViewById(R.id.map_but_poisearch).performClick();
		assertEquals(MapPoiSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// Moving to another map screen also finishes this one; the next button still works on the
		// finishing activity.
		assertTrue(a.isFinishing());
		a.findViewById(R.id.map_but_routeplan).performClick();
		assertEquals(MapRoutePlanActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
