/*
 * Runs one CarManage instance on the Robolectric application's database through insert, select,
 * update and delete of a single car, checking the cursor after each step. The id returned by
 * insert is set on the car before update and passed to delete, so both act on the inserted row.
 * The main flag set to true is stored as the integer 1.
 */
package com.calbelia.android.common.db;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.calbelia.android.data.TerCar;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local car table. */
@RunWith(RobolectricTestRunner.class)
public class CarManageTest {
	@Test
	public void insertSelectUpdateDelete() {
		CarManage db = new CarManage(RuntimeEnvironment.getApplication());
		TerCar car = new TerCar();
		car.setCarNumber("粤A12345");
		car.setCarType("02");
		car.setEnginSN("654321");
		car.setFrameSN("123456");
		car.setMain(true);
		car.setLastSendTime(new Date(0));
		// insert returns the row id as a long, which is narrowed to int for TerCar and delete.
		long id = db.insert(car);

		Cursor c = db.select();
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals("粤A12345", c.getString(c.getColumnIndex("carNumber")));
		assertEquals(1, c.getInt(c.getColumnIndex("main")));
		c.close();

		car.setId((int) id);
		car.setCarNumber("粤B54321");
		db.update(car);
		c = db.select();
		c.moveToFirst();
		assertEquals("粤B54321", c.getString(c.getColumnIndex("carNumber")));
		c.close();

		db.delete((int) id);
		c = db.select();
		assertEquals(0, c.getCount());
		c.close();
	}
}
