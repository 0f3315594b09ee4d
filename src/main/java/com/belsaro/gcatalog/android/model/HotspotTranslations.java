package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One hotspot translation row, with one field per column of hotspot_translations. The
 * constructor takes the six Strings first, then hotspot_id and id, then the two Dates.
 */
public class HotspotTranslations implements ModelInterface, Serializable {
	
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
	 * Generated from column: hotspot_id
	 */
	private int hotspot_id;
	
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
	public HotspotTranslations( String  description, String  link_title, String  link_url, String  locale, String  subtitle, String  title, int  hotspot_id, int  id, Date  created_at, Date  updated_at) {
		this.description = description;
		
		this.link_title = link_title;
		
		this.link_url = link_url;
		
		this.locale = locale;
		
		this.subtitle = subtitle;
		
		this.title = title;
		
		this.hotspot_id = hotspot_id;
		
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
	
	public int getHotspot_id(){
		return this.hotspot_id;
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
