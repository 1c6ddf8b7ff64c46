/*
 * Input checks. matches() must cover the whole string, so extra characters before or after the 11
 * digits fail.
 */
package com.calbelia.android.utils;

public class CheckLegal {
	/**
	 * 11位手机号码，以1开头；null或空白不是
	 */
	public static boolean isPhoneNum(String s) {
		return s != null && s.matches("1\\d{10}");
	}
}
