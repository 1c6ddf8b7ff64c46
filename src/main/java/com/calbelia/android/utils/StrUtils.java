/*
 * Text helpers: left truncation of a string, and a multi-line summary of a TerRecord whose total
 * comes from CountUtils.
 */
package com.calbelia.android.utils;

import com.calbelia.android.data.TerRecord;

import org.apache.commons.lang.StringUtils;

public class StrUtils {
	public static String subLeft(String s, int length) {
		// Null, or a string no longer than length, is returned unchanged; subLeft("abcdef", 3)
		// gives "abc".
		return s == null || s.length() <= length ? s : s.substring(0, length);
	}
	
	public static String toString(TerRecord info) {
		if (info == null)
			return "";
		StringBuilder sb = new StringBuilder();
		// Only the city name is defaulted to empty; other null values print as null.
		sb.append("城市："+StringUtils.defaultString(info.getCityName(), "")+"\n");
		sb.append("地址："+info.getWeiFaDiZhi()+"\n");
		sb.append("时间："+info.getWeiFaSheJiang()+"\n");
		sb.append("行为："+info.getWeiFaXinWeiMingCheng()+"\n");
		sb.append("罚款："+info.getFaKuanJinHe()+"\n");
		sb.append("滞纳金："+info.getOverdueFine()+"\n");
		sb.append("代办费："+info.getDaiBanFei()+"\n");
		sb.append("总金额："+CountUtils.getTerRecordTotal(info));
		// The remark line is added only when isNopass() is true, with getNote() after the fixed
		// text.
		if(info.isNopass()){
			sb.append("\n备注："+"审核不通过;"+info.getNote());
		}
		
		return sb.toString();
	}
}
