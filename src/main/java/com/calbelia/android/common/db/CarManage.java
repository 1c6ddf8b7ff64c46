/*
 * SQLite helper that keeps a car list in one table, one row per car, keyed by an autoincrement id.
 * SQLiteOpenHelper calls onCreate the first time the database is opened and onUpgrade when
 * DATABASE_VERSION rises. select returns a Cursor over every row. insert and update write the same
 * six TerCar fields, with lastSendTime stored as text formatted by FormatUtils. delete and update
 * find their row by id.
 */
package com.calbelia.android.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calbelia.android.data.TerCar;
import com.calbelia.android.utils.FormatUtils;

public class CarManage extends SQLiteOpenHelper{

	private static final String DATABASE_NAME = "CARS.db"; // 数据库名字
	/**
	 * Raising this number runs onUpgrade on existing installs, which drops the table and loses
	 * every stored car.
	 */
	private static final int DATABASE_VERSION = 1; // 数据库版本号
	private static final String TABLE_CAR_NAME = "cars";// 表名字

	public CarManage(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite treats the boolean column as numeric, so main is stored as 1 or 0.
		String sql = "CREATE TABLE " + TABLE_CAR_NAME + " (id INTEGER primary key autoincrement, carNumber text, carType text, enginSN text, frameSN text " +
				", lastSendTime text, main boolean);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS " + TABLE_CAR_NAME;
		db.execSQL(sql);
		// The table is rebuilt empty; no rows are carried over from the old version.
		onCreate(db);
	}
	
	/* 查询全部车辆数据 */
	public Cursor select() {
		SQLiteDatabase db = this.getReadableDatabase();
		// With every argument null, all columns and all rows come back in no set order. The caller
		// owns the open cursor and must close it.
		Cursor cursor = db.query(TABLE_CAR_NAME, null, null, null, null, null, null);
		return cursor;
	}
	
	/* 插入车辆数据 */
	public long insert(TerCar car) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("carNumber", car.getCarNumber());
		cv.put("carType", car.getCarType());
		cv.put("enginSN", car.getEnginSN());
		cv.put("frameSN", car.getFrameSN());
		cv.put("main", car.isMain());
		cv.put("lastSendTime", FormatUtils.formatDateTime(car.getLastSendTime()));
		// Returns the new row's id, or -1 if the insert fails.
		long row = db.insert(TABLE_CAR_NAME, null, cv);
		// Later calls reopen the connection through getWritableDatabase.
		db.close();
		return row;
	}

	/* 删除指定 id 的数据 */
	public void delete(int id) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "id = ?";
		// The id is passed as a bound argument that fills the ? placeholder.
		String[] whereValue = { Integer.toString(id) };

		db.delete(TABLE_CAR_NAME, where, whereValue);
	}

	/* 更新数据 */
	public void update(TerCar car) {
		SQLiteDatabase db = this.getWritableDatabase();
		String where = "id = ?";
		String[] whereValue = { Integer.toString(car.getId()) };

		ContentValues cv = new ContentValues();
		// The id is written back with its own value, so the row keeps its key. If no row has this
		// id, nothing changes and no error is raised.
		cv.put("id", car.getId());
		cv.put("carNumber", car.getCarNumber());
		cv.put("carType", car.getCarType());
		cv.put("enginSN", car.getEnginSN());
		cv.put("frameSN", car.getFrameSN());
		cv.put("main", car.isMain());
		cv.put("lastSendTime", FormatUtils.formatDateTime(car.getLastSendTime()));


		db.update(TABLE_CAR_NAME, cv, where, whereValue);
	}
}
