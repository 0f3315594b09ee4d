package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;

/**
 * One link between a category and a product. Both ids together are the row key; the modified
 * column is not kept here.
 */
public class CategoriesProducts implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: category_id
	 */
	private int category_id;
	
	/**
	 * Generated from column: product_id
	 */
	private int product_id;
	
	/** 
	 * Constructor
	 */
	public CategoriesProducts( int  category_id, int  product_id) {
		this.category_id = category_id;
		
		this.product_id = product_id;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public int getCategory_id(){
		return this.category_id;
	}
	
	public int getProduct_id(){
		return this.product_id;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
