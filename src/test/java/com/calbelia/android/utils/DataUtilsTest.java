/*
 * Checks DataUtils.parseSoapObject on a SoapObject built in code. String properties become the
 * int, String, double, boolean and Date fields of a TerOrder. A nested empty SoapObject leaves the
 * existing note unchanged, and a date without fractional seconds is not set.
 */
package com.calbelia.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calbelia.android.data.TerOrder;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

/** How every reply is copied into the app's classes. */
public class DataUtilsTest {
	@Test
	public void copiesEachFieldTypeAndSkipsEmptyElements() throws Exception {
		SoapObject so = new SoapObject("ns", "order")
				.addProperty("id", "9")
				.addProperty("orderNumber", "WZ000009")
				.addProperty("allFee", "357.0")
				.addProperty("fast", "true")
				.addProperty("createTime", "2026-12-13T10:20:30.456")
				.addProperty("note", new SoapObject("ns", "note"))
				.addProperty("lastModifyTime", "2026-12-13T10:20:30");
		TerOrder order = new TerOrder();
		order.setNote("kept");
		DataUtils.parseSoapObject(so, order);
		assertEquals(9, order.getId());
		assertEquals("WZ000009", order.getOrderNumber());
		assertEquals(357.0, order.getAllFee(), 0);
		assertTrue(order.isFast());
		// The parsed create time equals the whole-second value, so the .456 fraction is dropped.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-13 10:20:30"), order.getCreateTime());
		assertEquals("kept", order.getNote());
		// a date without fractional seconds is skipped
		assertEquals(null, order.getLastModifyTime());
	}
}
