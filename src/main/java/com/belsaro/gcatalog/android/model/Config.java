/*
 * Holds one named parameter as a pair of strings, set by the constructor and read or replaced
 * separately; no parsing, type conversion or default value is applied to either string.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;

public class Config implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: paramname
	 */
	private String paramname;
	
	/**
	 * Generated from column: paramvalue
	 */
	private String paramvalue;

	/** 
	 * Constructor
	 */
	public Config( String  paramname, String  paramvalue) {
		// Null or empty strings are stored as given, so callers reading paramvalue must handle
		// both themselves.
		this.paramname = paramname;
		
		this.paramvalue = paramvalue;
	}

	@Override
	public String toXML() {
		return "";
	}
	
	public String getParamname(){
		return this.paramname;
	}
	
	public String getParamvalue(){
		return this.paramvalue;
	}
	
	
	public void setParamname(String paramname) {
		this.paramname = paramname;
	}
	
	public void setParamvalue(String paramvalue) {
		this.paramvalue = paramvalue;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
