/*
 * Holds one record made of string fields, several double values, an int id and a nopass flag;
 * TerOrder keeps these in its rs array. The record flattens itself into an Android Parcel so it
 * can be passed between components. writeToParcel and CREATOR.createFromParcel must handle the
 * same 22 values in the same order with matching types, because a Parcel carries values by
 * position only. toString joins only the first fifteen fields.
 */
package com.calbelia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TerRecord  implements Parcelable{

	/**凭证代码*/
	private String pinZhenDaiMa;
	/**凭证号*/
	private String pinZhenHao;
	/**车牌号码*/
	private String chePaiHaoMa;
	/**车主姓名*/
	private String cheZhuXinMing;
	/**车辆类型*/
	private String cheLiangLeiXing;
	/**车辆类型值*/
	private String cheLiangLeiXingValue;
	private String weiFaSheJiang;
	/**违法地址*/
	private String weiFaDiZhi;
	/**违法行为代码*/
	private String weiFaXinWeiDaiMa;
	/**违法行为名称*/
	private String weiFaXinWeiMingCheng;
	/**罚款金额*/
	private double faKuanJinHe;
	/**违法处理地址*/
	private String weiFaChuLiDiZhi;
	/**联系电话*/
	private String liangXiDianHua;
	/**车架号*/
	private String cheJiaHao;
	/**省份*/
	private String province;
	
	/**
	 * id and the fields below it are parcelled after province, but toString leaves them out.
	 */
	private int id;
	/**折扣**/
	private double discount;
	/**滞纳金**/
	private double overdueFine;
	/**代办费**/
	private double daiBanFei;
	/**不能办理*/
	private boolean nopass;
	private String note;
	private String cityName;
	
	@Override
	public String toString() {
		// Joins the first fifteen fields with no separator. A null string field shows as "null",
		// and faKuanJinHe appears in double form, so 200 becomes "200.0"; a record with every
		// string null and a value of 200 therefore starts "nullnull".
		return pinZhenDaiMa+pinZhenHao+chePaiHaoMa+cheZhuXinMing+cheLiangLeiXing+cheLiangLeiXingValue
				+weiFaSheJiang+weiFaDiZhi+weiFaXinWeiDaiMa+weiFaXinWeiMingCheng+faKuanJinHe+weiFaChuLiDiZhi
				+liangXiDianHua+cheJiaHao+province;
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
		// 0 signals that the flattened data contains no file descriptors.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is the parcel layout. createFromParcel reads the same sequence, so
		// adding, removing or moving a field needs the matching change in both methods.
		dest.writeString(this.pinZhenDaiMa);
		dest.writeString(this.pinZhenHao);
		dest.writeString(this.chePaiHaoMa);
		dest.writeString(this.cheZhuXinMing);
		dest.writeString(this.cheLiangLeiXing);
		dest.writeString(this.cheLiangLeiXingValue);
		dest.writeString(this.weiFaSheJiang);
		dest.writeString(this.weiFaDiZhi);
		dest.writeString(this.weiFaXinWeiDaiMa);
		dest.writeString(this.weiFaXinWeiMingCheng);
		// faKuanJinHe is the only double among the first fifteen values, so the reader's
		// readDouble must stay at this same position.
		dest.writeDouble(this.faKuanJinHe);
		dest.writeString(this.weiFaChuLiDiZhi);
		dest.writeString(this.liangXiDianHua);
		dest.writeString(this.cheJiaHao);
		dest.writeString(this.province);
		dest.writeInt(this.id);
		dest.writeDouble(this.discount);
		dest.writeDouble(this.overdueFine);
		dest.writeDouble(this.daiBanFei);
		// nopass travels as the string "true" or "false" rather than as a number.
		dest.writeString(this.nopass?"true":"false");
		dest.writeString(this.note);
		dest.writeString(this.cityName);
	}
	
    // 必须要写的这个
    public static final Parcelable.Creator<TerRecord> CREATOR = new Parcelable.Creator<TerRecord>() {
        @Override
        public TerRecord createFromParcel(Parcel source) {
            // Starts from a default instance and fills it through setters, reading values in
            // writeToParcel's order.
            TerRecord r   =   new TerRecord();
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
            r.setFaKuanJinHe(source.readDouble());
            r.setWeiFaChuLiDiZhi(source.readString());
            r.setLiangXiDianHua(source.readString());
            r.setCheJiaHao(source.readString());
            r.setProvince(source.readString());
            r.setId(source.readInt());
            r.setDiscount(source.readDouble());
            r.setOverdueFine(source.readDouble());
            r.setDaiBanFei(source.readDouble());
            // Only the exact string "true" sets nopass; any other value, including null, gives
            // false.
            r.setNopass("true".equals(source.readString()));
            r.setNote(source.readString());
            r.setCityName(source.readString());
            return r;
        }
        @Override
        public TerRecord[] newArray(int size) {
            // Returns a typed array of the given size with every slot null, for the framework to
            // fill with unparcelled records.
            return new TerRecord[size];
        }
    };

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public double getOverdueFine() {
		return overdueFine;
	}

	public void setOverdueFine(double overdueFine) {
		this.overdueFine = overdueFine;
	}

	public double getDaiBanFei() {
		return daiBanFei;
	}

	public void setDaiBanFei(double daiBanFei) {
		this.daiBanFei = daiBanFei;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public boolean isNopass() {
		return nopass;
	}

	public void setNopass(boolean nopass) {
		this.nopass = nopass;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

}
