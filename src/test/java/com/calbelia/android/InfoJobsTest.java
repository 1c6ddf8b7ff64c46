/*
 * Robolectric tests for the info screens and the weather screen. They check that About shows the
 * version name, that the FAQ list has four entries, that the call button opens the dialer with a
 * tel: URI, and that the weather text fills once worker threads settle.
 */
package com.calbelia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About, FAQ, customer service, weather. */
public class InfoJobsTest extends JobTestBase {
	@Test
	public void aboutShowsTheVersionName() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("版本：1.0", ((TextView) a.findViewById(R.id.about_version)).getText().toString());
	}

	@Test
	public void faqListsTheFourQuestions() {
		QuestionActivity a = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		ListAdapter q = ((ListView) a.findViewById(R.id.question_list)).getAdapter();
		assertEquals(4, q.getCount());
		// FAQ adapter items are maps, and the "title" key holds the question text.
		assertEquals("目前可支持哪些城市查询以及代办？", ((Map<?, ?>) q.getItem(0)).get("title"));
	}

	@Test
	public void callButtonOpensTheDialer() {
		CusServiceActivity a = Robolectric.buildActivity(CusServiceActivity.class).setup().get();
		a.findViewById(R.id.customer_call).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
	}

	@Test
	public void weatherLoadsOffTheUiThreadAndRefreshes() throws Exception {
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TextView t = (TextView) a.findViewById(R.id.str_weather);
		settle();
		// The expected text uses today's date in the "M月d日" pattern, so it follows the clock and
		// must match the screen's own format.
		String today = "今天：" + new SimpleDateFormat("M月d日").format(new Date()) + " 天气：晴 气温：8℃/17℃ 风力：微风 ";
		assertEquals(today, t.getText().toString());
		a.findViewById(R.id.but_weather_refresh).performClick();
		// The loading text is set as soon as refresh is tapped, before settle lets the worker
		// thread replace it.
		assertEquals("数据加载中...", t.getText().toString());
		settle();
		assertEquals(today, t.getText().toString());
	}
}
