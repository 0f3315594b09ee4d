/*
 * Turns two parallel arrays of field names and values into a lookup table, then reads a value by
 * name as text, int, double or Date. Numeric reads pass zero to NumberUtil as their fallback, and
 * date reads fall back to Date(0).
 */
package com.belsaro.gcatalog.android.sync;

import com.belsaro.android.lib.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

class FieldsValuesUtil {
	
	private static final boolean DEBUG = false;
	
	private Hashtable<String,String> hsFieldsValue = null;
	private SimpleDateFormat sdfMillis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
	private SimpleDateFormat sdfSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Pairs names and values by index: fieldValue needs at least as many entries as fieldList or
	 * the loop throws ArrayIndexOutOfBoundsException, a repeated name keeps its last value, and a
	 * null name or value makes Hashtable throw NullPointerException.
	 */
	public FieldsValuesUtil(String[] fieldList, String[] fieldValue){
		
		hsFieldsValue = new Hashtable<String,String>();
		
		int s = fieldList.length;
		
		for(int i=0; i < s; i++){
			
			String listFieldName = fieldList[i];
			String listFieldValue = fieldValue[i];
			
			hsFieldsValue.put(listFieldName, listFieldValue);
		}
		
	}

	public String getValueString(String fieldName) {
		return hsFieldsValue.get(fieldName);
	}

	public int getValueInt(String fieldName) {
		return NumberUtil.convertStringToInteger(getValueString(fieldName), 0);
	}

	public double getValueDouble(String fieldName) {
		return NumberUtil.convertStringToDouble(getValueString(fieldName), 0.0);
	}

	/**
	 * Tries the pattern with milliseconds first, since the one without would match "2020-01-02
	 * 03:04:05.678" too and lose the ".678". A missing, null or unparseable value gives Date(0),
	 * never null.
	 */
	public Date getValueDate(String fieldName) {
		
		String sVal = getValueString(fieldName);
		Date date = null;
		
		try{
			date = sdfMillis.parse(sVal);
		}catch(Exception E){
			try{
				date = sdfSeconds.parse(sVal);
			}catch(Exception ems){
				date = new Date(0);
			}
		}
		
		return date;
	}
	
}
