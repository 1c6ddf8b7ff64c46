/*
 * Holder that pairs the TerRecord list with the server's returnInfo text; neither field has a
 * default, so either may be null.
 */
package com.calbelia.android.data;

import java.util.ArrayList;

/**
 * 违章查询结果：记录列表，以及没有记录时服务器给出的提示
 */
public class TerRecordGet {
	private ArrayList<TerRecord> trList;
	/**返回信息*/
	private String returnInfo;

	public ArrayList<TerRecord> getTrList() {
		return trList;
	}
	public void setTrList(ArrayList<TerRecord> trList) {
		this.trList = trList;
	}
	public String getReturnInfo() {
		return returnInfo;
	}
	public void setReturnInfo(String returnInfo) {
		this.returnInfo = returnInfo;
	}
}
