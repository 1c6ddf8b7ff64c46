/*
 * Computes amounts for TerRecord objects as BigDecimal: one record's total, and sums over a whole
 * array or over only the records whose ids are selected; both sum methods add up
 * getTerRecordTotal.
 */
package com.calbelia.android.utils;

import com.calbelia.android.data.TerRecord;

import java.math.BigDecimal;
import java.util.HashSet;

public class CountUtils {
	public static BigDecimal getTerRecordTotal(TerRecord object) {
		// 金额=(代办费*折扣率)+违罚款金额+滞纳金
		BigDecimal result = BigDecimal.valueOf(object.getDaiBanFei()).multiply(BigDecimal.valueOf(object.getDiscount()));
		// Dividing by 1 at scale 0 with ROUND_HALF_UP rounds the discounted fee to a whole number,
		// e.g. 30 × 0.85 = 25.5 becomes 26; the two amounts added next are not rounded.
		result = result.divide(BigDecimal.valueOf(1), 0, BigDecimal.ROUND_HALF_UP);

		result = result.add(BigDecimal.valueOf(object.getOverdueFine()));
		result = result.add(BigDecimal.valueOf(object.getFaKuanJinHe()));

		return result;
	}

	public static BigDecimal getTerRecordsTotal(TerRecord[] terRecords) {
		BigDecimal total = BigDecimal.valueOf(0);

		// An empty array leaves the total at 0.
		for (TerRecord info : terRecords) {
			total = total.add(getTerRecordTotal(info));
		}

		return total;
	}

	public static BigDecimal getTerRecordsTotal(TerRecord[] terRecords, HashSet<Integer> selectedIds) {
		BigDecimal total = BigDecimal.valueOf(0);

		for (TerRecord info : terRecords) {
			// Only records whose id is in selectedIds count; an empty set gives 0.
			if (selectedIds.contains(info.getId())) {
				total = total.add(getTerRecordTotal(info));
			}
		}

		return total;
	}
}
