/*
 * Holds one order as string, number, date, fee and flag fields plus an array of TerRecord entries,
 * and flattens itself into an Android Parcel so it can be passed between components. writeToParcel
 * and CREATOR.createFromParcel must handle the same fields in the same order with matching types,
 * because a Parcel carries values by position only. Dates travel as "yy-MM-dd HH:mm:ss" strings
 * and booleans as the strings "true" or "false". The rs array is neither written nor read, so an
 * order rebuilt from a parcel has rs null.
 */
package com.calbelia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TerOrder implements Parcelable{
	
	/**主键**/
	private int id;
	/**订单号**/
	private String orderNumber;
	/**会员Id*/
	private int memberId;
	/**代办人Id*/
	private int agencyMemberId;
	/**姓名*/
	private String name;
	/**电话*/
	private String tel; 
	/**证件号码*/
	private String cardNumber; 
	/**取车地址*/
	private String address; 
	/**车牌号码*/
	private String carNumber; 
	/**发动机后6位*/
	private String engineSNLast6; 
	/**车架后6位*/
	private String frameSNLast6; 
	/**车辆类型*/
	private String carType; 
	/**车颜色*/
	private String  carColor; 
	/**状态*/
	private int state; 
	/**备注*/
	private String note; 
	/**创建时间*/
	private Date createTime;
	/**最后修改日期*/
	private Date lastModifyTime; 
	/**是否开具发票*/
	private boolean receipt;
	/**是否委托取送车*/
	private boolean fast;
	/**取送车费用*/
	private double fastFei; 
	/**快递费用*/
	private double expressFee; 
	/**上门费用*/
	private double dropinvisitFee;
	/**总费用*/
	private double allFee; 
	/**支付方式*/
	private String payMethod;
	/**支付费用*/
	private double payFee;
	/**收款账户*/
	private String payAccounts; 
	/**代办人费用*/
	private double agencyFee; 
	/**代办人费用是否领取*/
	private boolean agencyFeeReceive; 
	private TerRecord[] rs;


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public int getMemberId() {
		return memberId;
	}
	public void setMemberId(int memberId) {
		this.memberId = memberId;
	}
	public int getAgencyMemberId() {
		return agencyMemberId;
	}
	public void setAgencyMemberId(int agencyMemberId) {
		this.agencyMemberId = agencyMemberId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getEngineSNLast6() {
		return engineSNLast6;
	}
	public void setEngineSNLast6(String engineSNLast6) {
		this.engineSNLast6 = engineSNLast6;
	}
	public String getFrameSNLast6() {
		return frameSNLast6;
	}
	public void setFrameSNLast6(String frameSNLast6) {
		this.frameSNLast6 = frameSNLast6;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarColor() {
		return carColor;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public Date getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public boolean isReceipt() {
		return receipt;
	}
	public void setReceipt(boolean receipt) {
		this.receipt = receipt;
	}
	public boolean isFast() {
		return fast;
	}
	public void setFast(boolean fast) {
		this.fast = fast;
	}
	public double getFastFei() {
		return fastFei;
	}
	public void setFastFei(double fastFei) {
		this.fastFei = fastFei;
	}
	public double getExpressFee() {
		return expressFee;
	}
	public void setExpressFee(double expressFee) {
		this.expressFee = expressFee;
	}
	public double getDropinvisitFee() {
		return dropinvisitFee;
	}
	public void setDropinvisitFee(double dropinvisitFee) {
		this.dropinvisitFee = dropinvisitFee;
	}
	public double getAllFee() {
		return allFee;
	}
	/**
	 * allFee is stored as given; nothing here derives it from the other fee fields.
	 */
	public void setAllFee(double allFee) {
		this.allFee = allFee;
	}
	public String getPayMethod() {
		return payMethod;
	}
	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}
	public double getPayFee() {
		return payFee;
	}
	public void setPayFee(double payFee) {
		this.payFee = payFee;
	}
	public String getPayAccounts() {
		return payAccounts;
	}
	public void setPayAccounts(String payAccounts) {
		this.payAccounts = payAccounts;
	}
	public double getAgencyFee() {
		return agencyFee;
	}
	public void setAgencyFee(double agencyFee) {
		this.agencyFee = agencyFee;
	}
	public boolean isAgencyFeeReceive() {
		return agencyFeeReceive;
	}
	public void setAgencyFeeReceive(boolean agencyFeeReceive) {
		this.agencyFeeReceive = agencyFeeReceive;
	}
	public TerRecord[] getRs() {
		return rs;
	}
	public void setRs(TerRecord[] rs) {
		this.rs = rs;
	}
	@Override
	public int describeContents() {
		// 0 signals that the flattened data contains no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// SimpleDateFormat is not thread-safe, so each call makes its own instance. The pattern
		// keeps only two year digits and whole seconds. For example, 2023-03-07 14:05:09.750 is
		// written as "23-03-07 14:05:09" and reads back without its 750 milliseconds.
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		dest.writeInt(this.id);
		dest.writeString(this.orderNumber);
		dest.writeInt(this.memberId);
		dest.writeInt(this.agencyMemberId);
		dest.writeString(this.name);
		dest.writeString(this.tel);
		dest.writeString(this.cardNumber);
		dest.writeString(this.address);
		dest.writeString(this.carNumber);
		dest.writeString(this.engineSNLast6);
		dest.writeString(this.frameSNLast6);
		dest.writeString(this.carType);
		dest.writeString(this.carColor);
		dest.writeInt(this.state);
		dest.writeString(this.note);
		// A null date is written as the empty string, which createFromParcel turns back into null.
		dest.writeString(this.createTime==null?"":df.format(this.createTime));
		dest.writeString(this.lastModifyTime==null?"":df.format(this.lastModifyTime));
		// Booleans travel as strings. The reader tests them with "true".equals, so any other
		// string, or null, reads back as false.
		dest.writeString(this.isReceipt()?"true":"false");
		dest.writeString(this.isFast()?"true":"false");
		// The fees are doubles at fixed positions, so the reader must call readDouble at exactly
		// these places.
		dest.writeDouble(this.fastFei);
		dest.writeDouble(this.expressFee);
		dest.writeDouble(this.dropinvisitFee);
		dest.writeDouble(this.allFee);
		dest.writeString(this.payMethod);
		dest.writeDouble(this.payFee);
		dest.writeString(this.payAccounts);
		dest.writeDouble(this.agencyFee);
		dest.writeString(this.agencyFeeReceive?"true":"false");
	}
	
    // 必须要写的这个
    public static final Parcelable.Creator<TerOrder> CREATOR = new Parcelable.Creator<TerOrder>() {
        // Rebuilds an order by reading values in the exact sequence writeToParcel wrote them.
        // Every read type must match its write, or all later fields receive shifted data.
        @Override
        public TerOrder createFromParcel(Parcel source) {
            TerOrder o   =   new TerOrder();
            // This must use the same pattern as writeToParcel, or the date strings will not parse.
            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            o.setId(source.readInt());
            o.setOrderNumber(source.readString());
            o.setMemberId(source.readInt());
            o.setAgencyMemberId(source.readInt());
            o.setName(source.readString());
            o.setTel(source.readString());
            o.setCardNumber(source.readString());
            o.setAddress(source.readString());
            o.setCarNumber(source.readString());
            o.setEngineSNLast6(source.readString());
            o.setFrameSNLast6(source.readString());
            o.setCarType(source.readString());
            o.setCarColor(source.readString());
            o.setState(source.readInt());
            o.setNote(source.readString());
            // A ParseException is caught and printed rather than thrown. A time whose parse fails
            // stays null, and the rest of the order is still built.
            try {
            	String s = source.readString();
				// The empty string is the writer's marker for a null date; the null check also
				// covers readString returning null.
				o.setCreateTime(s==null||s.equals("")?null:df.parse(s));
				String s2 = source.readString();
				o.setLastModifyTime(s2==null||s2.equals("")?null:df.parse(s2));
			} catch (ParseException e) {
				e.printStackTrace();
			}
            o.setReceipt("true".equals(source.readString()));
            o.setFast("true".equals(source.readString()));
            o.setFastFei(source.readDouble());
            o.setExpressFee(source.readDouble());
            o.setDropinvisitFee(source.readDouble());
            o.setAllFee(source.readDouble());
            o.setPayMethod(source.readString());
            o.setPayFee(source.readDouble());
            o.setPayAccounts(source.readString());
            o.setAgencyFee(source.readDouble());
            o.setAgencyFeeReceive("true".equals(source.readString()));
            return o;
        }
        @Override
        public TerOrder[] newArray(int size) {
            // Returns a typed array of the given size with every slot null, for the framework to
            // fill when unparcelling arrays of orders.
            return new TerOrder[size];
        }
    };
}
