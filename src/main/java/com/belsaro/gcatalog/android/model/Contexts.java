package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One context row, with one field per column of contexts. The constructor takes the Strings
 * first, then active, company_id and id, then the two Dates.
 */
public class Contexts implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: description
	 */
	private String description;
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: active
	 */
	private int active;
	
	/**
	 * Generated from column: company_id
	 */
	private int company_id;
	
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
	public Contexts( String  description, String  name, int  active, int  company_id, int  id, Date  created_at, Date  updated_at) {
		this.description = description;
		
		this.name = name;
		
		this.active = active;
		
		this.company_id = company_id;
		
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
	
	public String getName(){
		return this.name;
	}
	
	public int getActive(){
		return this.active;
	}
	
	public int getCompany_id(){
		return this.company_id;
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
