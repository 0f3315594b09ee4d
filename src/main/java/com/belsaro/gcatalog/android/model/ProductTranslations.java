package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One product translation row, with one field per column of product_translations. The
 * constructor takes the six Strings first, then id and product_id (id comes first here, unlike
 * HotspotTranslations), then the two Dates.
 */
public class ProductTranslations implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: description
	 */
	private String description;
	
	/**
	 * Generated from column: link_title
	 */
	private String link_title;
	
	/**
	 * Generated from column: link_url
	 */
	private String link_url;
	
	/**
	 * Generated from column: locale
	 */
	private String locale;
	
	/**
	 * Generated from column: subtitle
	 */
	private String subtitle;
	
	/**
	 * Generated from column: title
	 */
	private String title;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: product_id
	 */
	private int product_id;
	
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
	public ProductTranslations( String  description, String  link_title, String  link_url, String  locale, String  subtitle, String  title, int  id, int  product_id, Date  created_at, Date  updated_at) {
		this.description = description;
		
		this.link_title = link_title;
		
		this.link_url = link_url;
		
		this.locale = locale;
		
		this.subtitle = subtitle;
		
		this.title = title;
		
		this.id = id;
		
		this.product_id = product_id;
		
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
	
	public String getLink_title(){
		return this.link_title;
	}
	
	public String getLink_url(){
		return this.link_url;
	}
	
	public String getLocale(){
		return this.locale;
	}
	
	public String getSubtitle(){
		return this.subtitle;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getProduct_id(){
		return this.product_id;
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
