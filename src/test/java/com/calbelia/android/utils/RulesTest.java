/*
 * Checks CheckLegal.isPhoneNum and the CountUtils totals that the order and car forms use.
 */
package com.calbelia.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calbelia.android.data.TerRecord;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** The rules the order and car forms rest on. */
public class RulesTest {
	/**
	 * Every record gets the same 0.85 discount, so the totals below differ only by fee, overdue
	 * fine and penalty.
	 */
	private static TerRecord record(int id, double daiBanFei, double overdueFine, double faKuan) {
		TerRecord r = new TerRecord();
		r.setId(id);
		r.setDaiBanFei(daiBanFei);
		r.setDiscount(0.85);
		r.setOverdueFine(overdueFine);
		r.setFaKuanJinHe(faKuan);
		return r;
	}

	@Test
	public void phoneNumbers() {
		// Only the eleven-digit, all-digit string starting with 1 is accepted; a blank string and
		// null both return false.
		assertTrue(CheckLegal.isPhoneNum("13800000000"));
		assertFalse(CheckLegal.isPhoneNum("23800000000"));
		assertFalse(CheckLegal.isPhoneNum("1380000000"));
		assertFalse(CheckLegal.isPhoneNum("138000000001"));
		assertFalse(CheckLegal.isPhoneNum("1380000000a"));
		assertFalse(CheckLegal.isPhoneNum(" "));
		assertFalse(CheckLegal.isPhoneNum(null));
	}

	@Test
	public void discountedFeeRoundsHalfUpBeforeFinesAreAdded() {
		// 30 × 0.85 = 25.5 rounds half up to 26, and adding the 200 penalty gives 226. 25 × 0.85 =
		// 21.25 rounds to 21, and adding 10.5 and 100 gives 131.5, so the overdue fine is added
		// after rounding.
		assertEquals(226, CountUtils.getTerRecordTotal(record(1, 30, 0, 200)).intValue());
		assertEquals("131.5", CountUtils.getTerRecordTotal(record(2, 25, 10.5, 100)).toPlainString());
	}

	@Test
	public void totalCountsOnlySelectedIds() {
		TerRecord[] rs = { record(1, 30, 0, 200), record(2, 25, 10, 100), record(3, 30, 0, 50) };
		// Ids 1 and 2 give 226 + 131 = 357, and an empty id set gives 0. The overload without ids
		// also adds record 3: 26 + 50 = 76.
		assertEquals(357, CountUtils.getTerRecordsTotal(rs, new HashSet<Integer>(Arrays.asList(1, 2))).intValue());
		assertEquals(0, CountUtils.getTerRecordsTotal(rs, new HashSet<Integer>()).intValue());
		assertEquals(Double.valueOf(357 + 76), CountUtils.getTerRecordsTotal(rs).doubleValue(), 0);
	}
}
