package com.belsaro.android.lib.db;

import android.database.Cursor;

import com.belsaro.android.lib.log.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the current row of a cursor by column name. The DAO moves the cursor.
 */
public class DAOResultset {

	private Cursor cursor;

	private SimpleDateFormat sdf = new SimpleDateFormat(DAOStatement.DATE_FORMAT);
	private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy-MM-dd");

	DAOResultset(Cursor cursor) {
		this.cursor = cursor;
	}

	// null for a NULL value
	public String getString(String columnName) throws Exception {
		return cursor.getString(getColumnIndex(columnName));
	}

	// 0 for a NULL value
	public int getInt(String columnName) throws Exception {
		return cursor.getInt(getColumnIndex(columnName));
	}

	// 0 for a NULL value
	public double getDouble(String columnName) throws Exception {
		return cursor.getDouble(getColumnIndex(columnName));
	}

	/**
	 * Reads a date written by DAOStatement.setDate; a date without time is also accepted.
	 * null for a NULL, empty or unreadable value.
	 */
	public Date getDate(String columnName) throws Exception {
		String sDate = cursor.getString(getColumnIndex(columnName));
		if (sDate == null || sDate.trim().length() == 0) {
			return null;
		}
		try {
			return sdf.parse(sDate);
		} catch (ParseException e) {
			try {
				return sdfDay.parse(sDate);
			} catch (ParseException eDay) {
				Log.println("DAOResultset - Invalid date in " + columnName + ": " + sDate);
				return null;
			}
		}
	}

	/**
	 * A query selecting "table.column" gives a cursor column named "column"; both forms are found
	 * whichever one is asked for.
	 */
	private int getColumnIndex(String columnName) throws Exception {
		int idx = cursor.getColumnIndex(columnName);
		if (idx < 0) {
			String[] names = cursor.getColumnNames();
			for (int i = 0; i < names.length && idx < 0; i++) {
				if (names[i].endsWith("." + columnName) || columnName.endsWith("." + names[i])) {
					idx = i;
				}
			}
		}
		if (idx < 0) {
			throw new Exception("DAOResultset - Column not found: " + columnName);
		}
		return idx;
	}

}
