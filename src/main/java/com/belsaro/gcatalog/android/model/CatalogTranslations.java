package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One catalog translation row, with one field per column of catalog_translations. The constructor
 * takes the Strings first, then the ints, then the two Dates, in the order of
 * AppDb.TABLE_CATALOG_TRANSLATIONS.columns.
 */
public class CatalogTranslations implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: description
	 */
	private String description;
	
	/**
	 * Generated from column: locale
	 */
	private String locale;
	
	/**
	 * Generated from column: title
	 */
	private String title;
	
	/**
	 * Generated from column: catalog_id
	 */
	private int catalog_id;
	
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
	public CatalogTranslations( String  description, String  locale, String  title, int  catalog_id, int  id, Date  created_at, Date  updated_at) {
		this.description = description;
		
		this.locale = locale;
		
		this.title = title;
		
		this.catalog_id = catalog_id;
		
		this.id = id;
		
		this.created_at = created_at;
		
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public String getLocale(){
		return this.locale;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public int getCatalog_id(){
		return this.catalog_id;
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
