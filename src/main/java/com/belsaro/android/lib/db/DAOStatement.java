package com.belsaro.android.lib.db;

import android.database.sqlite.SQLiteProgram;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * A SQL string with its parameters. Parameters are 1-based like the "?" they replace and are
 * always bound as real parameters, never written into the SQL. An unset or null parameter is NULL.
 */
public class DAOStatement {

	// The one text format of dates in the db; DAOResultset.getDate reads it back
	static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	private String sql;

	// Values are null, String, Long or Double
	private Vector<Object> params = new Vector<Object>();

	private SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);

	DAOStatement(String sql) {
		this.sql = sql;
	}

	public void setString(int index, String value) {
		setParam(index, value);
	}

	public void setInt(int index, int value) {
		setParam(index, Long.valueOf(value));
	}

	public void setDouble(int index, double value) {
		setParam(index, Double.valueOf(value));
	}

	public void setDate(int index, Date value) {
		setParam(index, (value == null) ? null : sdf.format(value));
	}

	private void setParam(int index, Object value) {
		if (index < 1) {
			throw new IllegalArgumentException("Parameter index starts at 1: " + index);
		}
		if (params.size() < index) {
			params.setSize(index);
		}
		params.set(index - 1, value);
	}

	String getSql() {
		return sql;
	}

	void clearParams() {
		params.clear();
	}

	// Binds the parameters to a compiled statement, with their own types
	void bindTo(SQLiteProgram program) {
		program.clearBindings();
		for (int i = 0; i < params.size(); i++) {
			Object value = params.get(i);
			if (value == null) {
				program.bindNull(i + 1);
			} else if (value instanceof Long) {
				program.bindLong(i + 1, ((Long) value).longValue());
			} else if (value instanceof Double) {
				program.bindDouble(i + 1, ((Double) value).doubleValue());
			} else {
				program.bindString(i + 1, (String) value);
			}
		}
	}

	// Parameters as strings, for SQLiteDatabase.rawQuery
	String[] getParamsAsStrings() {
		String[] args = new String[params.size()];
		for (int i = 0; i < args.length; i++) {
			Object value = params.get(i);
			args[i] = (value == null) ? null : value.toString();
		}
		return args;
	}

}
