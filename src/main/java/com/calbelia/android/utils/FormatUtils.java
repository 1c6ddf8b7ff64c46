/*
 * Formats a Date as yyyy-MM-dd HH:mm:ss text through one shared formatter, passing null through.
 */
package com.calbelia.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
	private static SimpleDateFormat fmt_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static String formatDateTime(Date d) {
		return d == null ? null:fmt_datetime.format(d);
	}
}
