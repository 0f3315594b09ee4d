package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One tag row, with one field per column of tags. The constructor takes the Strings first, then
 * id, ord and taggroup_id, then the two Dates. TagExt extends this class.
 */
public class Tag implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: description
	 */
	private String description;
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: ord
	 */
	private int ord;
	
	/**
	 * Generated from column: taggroup_id
	 */
	private int taggroup_id;
	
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
	public Tag( String  description, String  name, int  id, int  ord, int  taggroup_id, Date  created_at, Date  updated_at) {
		this.description = description;
		
		this.name = name;
		
		this.id = id;
		
		this.ord = ord;
		
		this.taggroup_id = taggroup_id;
		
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
	
	public String getName(){
		return this.name;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getOrd(){
		return this.ord;
	}
	
	public int getTaggroup_id(){
		return this.taggroup_id;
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
