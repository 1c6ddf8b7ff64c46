/*
 * String constants shared across the app as key names, grouped by prefix into login, query and map
 * entries. Code that writes a value and code that reads it can then spell the key the same way.
 */
package com.calbelia.android.core;

public class Setting {
	public static final String GLOBAL_SETTING_NAME = "global_cc_setting_info";
	public static final String LOGIN_USER = "login_user";
	public static final String LOGIN_PASS = "login_pass";
	public static final String LOGIN_ISSAVE = "login_issave";

	public static final String QUERY_CARTYPE = "query_carType";
	public static final String QUERY_FRAME = "query_frame";
	public static final String QUERY_CARNUMBER = "query_carNumber";
	public static final String QUERY_ISSAVE = "query_issave";

	public static final String MAP_CITY = "map_city";
	public static final String MAP_POINT = "map_point";
	public static final String MAP_ROUTE_START = "map_route_start";
	public static final String MAP_ROUTE_END = "map_route_end";

	public static final String QUERY_CAR_ISSAVE = "query_car_issave";

	public static final String UPDATE_INFO_STR = "updateInfoStr";
}
