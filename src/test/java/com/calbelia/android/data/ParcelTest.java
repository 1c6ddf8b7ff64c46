/*
 * Checks that TerCar, TerRecord, TerOrder and WsRecord come back from a Parcel with their values.
 * One helper writes each object, rewinds the parcel and reads it with the class's CREATOR.
 * TerOrder is expected to drop the milliseconds of its create time and its record array, and to
 * keep an unset modify time null.
 */
package com.calbelia.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What passes between screens survives a Parcel round trip. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
	/**
	 * The data position must be reset to 0 after writing, or createFromParcel would start reading
	 * at the end. recycle hands the parcel back once the copy is read.
	 */
	private static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T t = creator.createFromParcel(parcel);
		parcel.recycle();
		return t;
	}

	@Test
	public void terCarKeepsEveryField() {
		TerCar c = new TerCar();
		c.setId(7);
		c.setCarNumber("粤A12345");
		c.setCarType("01");
		c.setEnginSN("654321");
		c.setFrameSN("123456");
		c.setTel("13800000000");
		c.setMain(true);
		c.setState(1);
		c.setMethod("delete");
		c.setLastSendTime(new Date(1400000000000L));
		TerCar r = roundTrip(c, TerCar.CREATOR);
		assertEquals(7, r.getId());
		assertEquals("粤A12345", r.getCarNumber());
		assertEquals("01", r.getCarType());
		assertEquals("654321", r.getEnginSN());
		assertEquals("123456", r.getFrameSN());
		assertEquals("13800000000", r.getTel());
		assertTrue(r.isMain());
		assertEquals(1, r.getState());
		assertEquals("delete", r.getMethod());
		assertEquals(1400000000000L, r.getLastSendTime().getTime());
		// An unset lastSendTime must come back as null, not as a date.
		assertNull(roundTrip(new TerCar(), TerCar.CREATOR).getLastSendTime());
	}

	@Test
	public void terRecordKeepsEveryField() {
		TerRecord t = new TerRecord();
		t.setChePaiHaoMa("粤A12345");
		t.setWeiFaDiZhi("天河路");
		t.setFaKuanJinHe(200);
		t.setProvince("粤");
		t.setId(4);
		t.setDiscount(0.85);
		t.setOverdueFine(10);
		t.setDaiBanFei(30);
		t.setNopass(true);
		t.setNote("现场单");
		t.setCityName("广州");
		TerRecord r = roundTrip(t, TerRecord.CREATOR);
		// The toString results of both objects are compared first, then selected fields are
		// checked one by one.
		assertEquals(t.toString(), r.toString());
		assertEquals(4, r.getId());
		assertEquals(0.85, r.getDiscount(), 0);
		assertEquals(10, r.getOverdueFine(), 0);
		assertEquals(30, r.getDaiBanFei(), 0);
		assertTrue(r.isNopass());
		assertEquals("现场单", r.getNote());
		assertEquals("广州", r.getCityName());
	}

	@Test
	public void terOrderKeepsFieldsButNotRecords() {
		TerOrder o = new TerOrder();
		o.setId(3);
		o.setOrderNumber("NO3");
		o.setName("张三");
		o.setCarNumber("粤A12345");
		o.setState(12);
		o.setCreateTime(new Date(1400000000456L));
		o.setFast(true);
		o.setAllFee(236);
		o.setPayAccounts("acc");
		o.setAgencyFeeReceive(true);
		o.setRs(new TerRecord[] { new TerRecord() });
		TerOrder r = roundTrip(o, TerOrder.CREATOR);
		assertEquals(3, r.getId());
		assertEquals("NO3", r.getOrderNumber());
		assertEquals("张三", r.getName());
		assertEquals(12, r.getState());
		// 1400000000456 ms comes back as 1400000000000, so the 456 ms part is lost.
		assertEquals(1400000000000L, r.getCreateTime().getTime());
		assertNull(r.getLastModifyTime());
		assertTrue(r.isFast());
		assertEquals(236, r.getAllFee(), 0);
		assertEquals("acc", r.getPayAccounts());
		assertTrue(r.isAgencyFeeReceive());
		// Records set with setRs are not carried through the parcel.
		assertNull(r.getRs());
	}

	@Test
	public void wsRecordKeepsEveryField() {
		WsRecord w = new WsRecord();
		w.setPinZhenHao("P1");
		w.setWeiFaXinWeiMingCheng("闯红灯");
		w.setFaKuanJinHe(200);
		w.setProvince("粤");
		// Only the toString results of the original and the copy are compared.
		assertEquals(w.toString(), roundTrip(w, WsRecord.CREATOR).toString());
	}
}
