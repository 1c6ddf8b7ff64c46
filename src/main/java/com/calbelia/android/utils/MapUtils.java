/*
 * Static lookup tables turning integer status codes 0 to 12 and string car type codes into Chinese
 * display labels.
 */
package com.calbelia.android.utils;

import java.util.HashMap;

public class MapUtils {
	public static HashMap<Integer, String> statusMap = new HashMap<Integer, String>();
	static {
		statusMap.put(0, "新订单");
		statusMap.put(1, "审核中");
		statusMap.put(2, "审核通过");
		statusMap.put(3, "已确认");
		statusMap.put(4, "已受理");
		statusMap.put(5, "已收款");
		statusMap.put(6, "办理中");
		statusMap.put(7, "已消单");
		statusMap.put(8, "回访中");
		statusMap.put(9, "已回单");
		statusMap.put(10, "已完成");
		statusMap.put(11, "已结单");
		statusMap.put(12, "已取消");
	}
	
	public static HashMap<String, String> carTypeMap;
	static {
		carTypeMap = new HashMap<String, String>();
		// The keys are the same three codes as DataConfig.typeValue.
		carTypeMap.put("02", "小型汽车");
		carTypeMap.put("01", "大型汽车");
		carTypeMap.put("15", "挂车");
	}
	
	public static String getStatus(int status) {
		// A code outside 0 to 12 gives an empty string rather than null.
		return statusMap.containsKey(status) ? statusMap.get(status):"";
	}
}
