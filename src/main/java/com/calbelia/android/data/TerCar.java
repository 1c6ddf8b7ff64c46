/*
 * Car record with getters, setters and Parcelable support so it can travel in Intents, as the
 * "car" extra does in CarJobsTest. writeToParcel and CREATOR.createFromParcel must handle the ten
 * fields in matching sequence and types, because a Parcel carries no field names. The boolean and
 * the date travel as strings and are converted back on read.
 */
package com.calbelia.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Car passed between components as a Parcel. Fields are written and read in one fixed order.
 */
public class TerCar implements Parcelable {

	/**主键**/
	private int id;
	/**车牌号码*/
	private String carNumber;
	/**车辆类型*/
	private String carType;
	/**发动机后6位*/
	private String enginSN;
	/**车架后6位*/
	private String frameSN;
	/**提醒手机号码*/
	private String tel;
	/**是否主车辆*/
	private boolean main;
	/**状态：1 设置了违章提醒*/
	private int state;
	/**操作：delete 删除*/
	private String method;
	/**最后提醒时间*/
	private Date lastSendTime;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCarNumber() {
		return carNumber;
	}
	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getEnginSN() {
		return enginSN;
	}
	public void setEnginSN(String enginSN) {
		this.enginSN = enginSN;
	}
	public String getFrameSN() {
		return frameSN;
	}
	public void setFrameSN(String frameSN) {
		this.frameSN = frameSN;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public boolean isMain() {
		return main;
	}
	public void setMain(boolean main) {
		this.main = main;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	public Date getLastSendTime() {
		return lastSendTime;
	}
	public void setLastSendTime(Date lastSendTime) {
		this.lastSendTime = lastSendTime;
	}
	@Override
	public int describeContents() {
		// 0 declares no special contents, such as file descriptors, in the parcel.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same conventions as TerOrder: dates as "yy-MM-dd HH:mm:ss" text ("" for null), booleans
		// as "true"/"false".
		SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		dest.writeInt(this.id);
		dest.writeString(this.carNumber);
		dest.writeString(this.carType);
		dest.writeString(this.enginSN);
		dest.writeString(this.frameSN);
		dest.writeString(this.tel);
		// The read side uses "true".equals, so any other value, including null, reads back as
		// false.
		dest.writeString(this.main?"true":"false");
		dest.writeInt(this.state);
		dest.writeString(this.method);
		// The pattern keeps whole seconds only, so milliseconds are lost in a round trip.
		dest.writeString(this.lastSendTime==null?"":df.format(this.lastSendTime));
	}

    public static final Parcelable.Creator<TerCar> CREATOR = new Parcelable.Creator<TerCar>() {
        @Override
        public TerCar createFromParcel(Parcel source) {
            TerCar c = new TerCar();
            // This pattern must stay identical to the one in writeToParcel, or dates written there
            // fail to parse here.
            SimpleDateFormat df = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
            // Reads mirror the writes: an int, five strings, the boolean as a string, an int, a
            // string, then the date string.
            c.setId(source.readInt());
            c.setCarNumber(source.readString());
            c.setCarType(source.readString());
            c.setEnginSN(source.readString());
            c.setFrameSN(source.readString());
            c.setTel(source.readString());
            c.setMain("true".equals(source.readString()));
            c.setState(source.readInt());
            c.setMethod(source.readString());
            try {
            	String s = source.readString();
				// Empty or null gives a null date. With a "yy" pattern, SimpleDateFormat puts the
				// year within 80 years before and 20 years after the moment the formatter was
				// created.
				c.setLastSendTime(s==null||s.equals("")?null:df.parse(s));
			} catch (ParseException e) {
				e.printStackTrace();
			}
            return c;
        }
        @Override
        public TerCar[] newArray(int size) {
            return new TerCar[size];
        }
    };
}
