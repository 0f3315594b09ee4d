/*
 * Holds one link between a hotspot id and a product id as two int fields, set together by the
 * constructor and read or replaced separately; the pair is only stored, and no lookup of either
 * record happens here.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;

public class HotspotsProducts implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: hotspot_id
	 */
	private int hotspot_id;
	
	/**
	 * Generated from column: product_id
	 */
	private int product_id;
	
	/** 
	 * Constructor
	 */
	public HotspotsProducts( int  hotspot_id, int  product_id) {
		this.hotspot_id = hotspot_id;
		
		this.product_id = product_id;
	}

	@Override
	public String toXML() {
		return "";
	}
	
	public int getHotspot_id(){
		return this.hotspot_id;
	}
	
	public int getProduct_id(){
		return this.product_id;
	}
	
	
	/**
	 * Either id may be changed alone, and no check ties it to an existing hotspot.
	 */
	public void setHotspot_id(int hotspot_id) {
		this.hotspot_id = hotspot_id;
	}
	
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
