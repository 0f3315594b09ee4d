package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One tag group row, with one field per column of taggroups. The constructor takes the Strings
 * first, then company_id, id and ord, then the two Dates.
 */
public class TagGroup implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: description
	 */
	private String description;
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: company_id
	 */
	private int company_id;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: ord
	 */
	private int ord;
	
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
	public TagGroup( String  description, String  name, int  company_id, int  id, int  ord, Date  created_at, Date  updated_at) {
		this.description = description;
		
		this.name = name;
		
		this.company_id = company_id;
		
		this.id = id;
		
		this.ord = ord;
		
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
	
	public int getCompany_id(){
		return this.company_id;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getOrd(){
		return this.ord;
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
