/*
 * Holds fixed lookup arrays and maps a type code to its position in typeValue.
 */
package com.calbelia.android.utils;

import org.apache.commons.lang.StringUtils;

public class DataConfig {
	public static final String[] provinceStr = new String[] { "粤", "沪", "京", "桂",
			"浙", "苏", "闽", "渝", "湘", "冀", "鲁", "辽", "鄂", "川", "陕", "晋", "豫",
			"皖", "贵", "甘", "宁", "黑", "吉", "琼", "蒙", "云" };
	public static final String[] typeValue = new String[] { "02", "01", "15" };
	
	public static int getTypeValueIndex(String typeValue) {
		for (int i = 0; i < DataConfig.typeValue.length; i++) {
			// StringUtils.equals accepts null; a null or unmatched code returns 0, the index of
			// "02", e.g. "15" gives 2 but "99" gives 0.
			if (StringUtils.equals(typeValue, DataConfig.typeValue[i])) {
				return i;
			}
		}
		return 0;
	}
}
