/*
 * Process-wide static holders; the map starts empty, and both lists stay null until assigned.
 */
package com.calbelia.android.core;

import java.util.ArrayList;
import java.util.HashMap;

public class DataCache {
	public static HashMap<String, ArrayList> WEIZHANG_RECORD_MAP = new HashMap<String, ArrayList>();
	
	public static ArrayList carList; 
	public static ArrayList weizhangOrderList;
}
