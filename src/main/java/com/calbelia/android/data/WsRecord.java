/*
 * Holds one record of fourteen String fields and one double, with plain getters and setters, and
 * lets Android pass it between components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and CREATOR.createFromParcel builds a new instance by reading them back in that
 * same order through the setters. toString joins every field into one string.
 */
package com.calbelia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

public class WsRecord implements Parcelable{
	private String pinZhenDaiMa;
	private String pinZhenHao;
	private String chePaiHaoMa;
	private String cheZhuXinMing;
	private String cheLiangLeiXing;
	private String cheLiangLeiXingValue;
	private String weiFaSheJiang;
	private String weiFaDiZhi;
	private String weiFaXinWeiDaiMa;
	private String weiFaXinWeiMingCheng;
	/**
	 * The only non-String field; it defaults to 0.0 when never set and goes through the double
	 * methods of Parcel rather than as a string.
	 */
	private double faKuanJinHe;
	private String weiFaChuLiDiZhi;
	private String liangXiDianHua;
	private String cheJiaHao;
	private String province;
	
	@Override
	public String toString() {
		// Fields are joined with no separator, so neighbouring values run together; an unset
		// String field appears as the text null, and the double appears in Double.toString form
		// such as 200.0.
		return  pinZhenDaiMa+pinZhenHao+chePaiHaoMa+cheZhuXinMing+cheLiangLeiXing+cheLiangLeiXingValue
				+weiFaSheJiang+weiFaDiZhi+weiFaXinWeiDaiMa+weiFaXinWeiMingCheng+faKuanJinHe
				+weiFaChuLiDiZhi+liangXiDianHua+cheJiaHao+province;
		
	}

	public String getPinZhenDaiMa() {
		return pinZhenDaiMa;
	}

	public void setPinZhenDaiMa(String pinZhenDaiMa) {
		this.pinZhenDaiMa = pinZhenDaiMa;
	}

	public String getPinZhenHao() {
		return pinZhenHao;
	}

	public void setPinZhenHao(String pinZhenHao) {
		this.pinZhenHao = pinZhenHao;
	}

	public String getChePaiHaoMa() {
		return chePaiHaoMa;
	}

	public void setChePaiHaoMa(String chePaiHaoMa) {
		this.chePaiHaoMa = chePaiHaoMa;
	}

	public String getCheZhuXinMing() {
		return cheZhuXinMing;
	}

	public void setCheZhuXinMing(String cheZhuXinMing) {
		this.cheZhuXinMing = cheZhuXinMing;
	}

	public String getCheLiangLeiXing() {
		return cheLiangLeiXing;
	}

	public void setCheLiangLeiXing(String cheLiangLeiXing) {
		this.cheLiangLeiXing = cheLiangLeiXing;
	}

	public String getCheLiangLeiXingValue() {
		return cheLiangLeiXingValue;
	}

	public void setCheLiangLeiXingValue(String cheLiangLeiXingValue) {
		this.cheLiangLeiXingValue = cheLiangLeiXingValue;
	}

	public String getWeiFaSheJiang() {
		return weiFaSheJiang;
	}

	public void setWeiFaSheJiang(String weiFaSheJiang) {
		this.weiFaSheJiang = weiFaSheJiang;
	}

	public String getWeiFaDiZhi() {
		return weiFaDiZhi;
	}

	public void setWeiFaDiZhi(String weiFaDiZhi) {
		this.weiFaDiZhi = weiFaDiZhi;
	}

	public String getWeiFaXinWeiDaiMa() {
		return weiFaXinWeiDaiMa;
	}

	public void setWeiFaXinWeiDaiMa(String weiFaXinWeiDaiMa) {
		this.weiFaXinWeiDaiMa = weiFaXinWeiDaiMa;
	}

	public String getWeiFaXinWeiMingCheng() {
		return weiFaXinWeiMingCheng;
	}

	public void setWeiFaXinWeiMingCheng(String weiFaXinWeiMingCheng) {
		this.weiFaXinWeiMingCheng = weiFaXinWeiMingCheng;
	}

	public double getFaKuanJinHe() {
		return faKuanJinHe;
	}

	public void setFaKuanJinHe(double faKuanJinHe) {
		this.faKuanJinHe = faKuanJinHe;
	}

	public String getWeiFaChuLiDiZhi() {
		return weiFaChuLiDiZhi;
	}

	public void setWeiFaChuLiDiZhi(String weiFaChuLiDiZhi) {
		this.weiFaChuLiDiZhi = weiFaChuLiDiZhi;
	}

	public String getLiangXiDianHua() {
		return liangXiDianHua;
	}

	public void setLiangXiDianHua(String liangXiDianHua) {
		this.liangXiDianHua = liangXiDianHua;
	}

	public String getCheJiaHao() {
		return cheJiaHao;
	}

	public void setCheJiaHao(String cheJiaHao) {
		this.cheJiaHao = cheJiaHao;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel carries no file descriptors, which fits since only strings
		// and one double are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the parcel layout: createFromParcel reads the same fifteen values in
		// this exact sequence, so adding, removing or reordering a field must be done in both
		// places, or every later value shifts into the wrong field.
		dest.writeString(pinZhenDaiMa);
		dest.writeString(pinZhenHao);
		dest.writeString(chePaiHaoMa);
		dest.writeString(cheZhuXinMing);
		dest.writeString(cheLiangLeiXing);
		dest.writeString(cheLiangLeiXingValue);
		dest.writeString(weiFaSheJiang);
		dest.writeString(weiFaDiZhi);
		dest.writeString(weiFaXinWeiDaiMa);
		dest.writeString(weiFaXinWeiMingCheng);
		// Parcel stores no field names, so reading a string at this position instead of a double
		// would misread every field after it.
		dest.writeDouble(faKuanJinHe);
		dest.writeString(weiFaChuLiDiZhi);
		dest.writeString(liangXiDianHua);
		dest.writeString(cheJiaHao);
		dest.writeString(province);
	}
	
	/**
	 * Android finds this public static field by the name CREATOR when rebuilding WsRecord
	 * instances, so the name and the static modifier must stay.
	 */
	public static final Creator<WsRecord> CREATOR = new Creator<WsRecord>() {
		@Override
		public WsRecord[] newArray(int size)
		{
			return new WsRecord[size];
		}

		@Override
		public WsRecord createFromParcel(Parcel source)
		{
			// The record is filled through its setters, so any logic later added to a setter also
			// runs during unparcelling.
			WsRecord r = new WsRecord();
			r.setPinZhenDaiMa(source.readString());
			r.setPinZhenHao(source.readString());
			r.setChePaiHaoMa(source.readString());
			r.setCheZhuXinMing(source.readString());
			r.setCheLiangLeiXing(source.readString());
			r.setCheLiangLeiXingValue(source.readString());
			r.setWeiFaSheJiang(source.readString());
			r.setWeiFaDiZhi(source.readString());
			r.setWeiFaXinWeiDaiMa(source.readString());
			r.setWeiFaXinWeiMingCheng(source.readString());
			// Read with readDouble at the same position where writeToParcel used writeDouble.
			r.setFaKuanJinHe(source.readDouble());
			r.setWeiFaChuLiDiZhi(source.readString());
			r.setLiangXiDianHua(source.readString());
			r.setCheJiaHao(source.readString());
			r.setProvince(source.readString());
			return r;
		}
	};
	
}
