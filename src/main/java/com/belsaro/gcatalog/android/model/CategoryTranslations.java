package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One category translation row, with one field per column of category_translations. The
 * constructor takes the Strings first, then the ints, then the two Dates.
 */
public class CategoryTranslations implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: locale
	 */
	private String locale;
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: category_id
	 */
	private int category_id;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: created_at
	 */
	private Date created_at;
	
	/**
	 * Generated from column: updated_at
	 */
	private Date updated_at;
	
	/** 
	 * Constructor
	 */
	public CategoryTranslations( String  locale, String  name, int  category_id, int  id, Date  created_at, Date  updated_at) {
		this.locale = locale;
		
		this.name = name;
		
		this.category_id = category_id;
		
		this.id = id;
		
		this.created_at = created_at;
		
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getLocale(){
		return this.locale;
	}
	
	public String getName(){
		return this.name;
	}
	
	public int getCategory_id(){
		return this.category_id;
	}
	
	public int getId(){
		return this.id;
	}
	
	public Date getCreated_at(){
		return this.created_at;
	}
	
	public Date getUpdated_at(){
		return this.updated_at;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
