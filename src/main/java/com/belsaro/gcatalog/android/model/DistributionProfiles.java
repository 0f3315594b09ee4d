/*
 * Holds one distribution profile row as plain fields: six strings, five ints and two dates, filled
 * by the constructor and exposed through getters and setters. The class only stores values; it
 * does not combine the two base URLs with paths, parse params or interpret the int fields, so
 * every such rule lives with the caller.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

public class DistributionProfiles implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: data_base_url
	 */
	private String data_base_url;
	
	/**
	 * Generated from column: description
	 */
	private String description;
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: notes
	 */
	private String notes;
	
	/**
	 * Generated from column: params
	 */
	private String params;
	
	/**
	 * Generated from column: resources_base_url
	 */
	private String resources_base_url;
	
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
	 * Generated from column: include_all_catalogs
	 */
	private int include_all_catalogs;
	
	/**
	 * Generated from column: is_default
	 */
	private int is_default;
	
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
	public DistributionProfiles( String  data_base_url, String  description, String  name, String  notes, String  params, String  resources_base_url, int  active, int  company_id, int  id, int  include_all_catalogs, int  is_default, Date  created_at, Date  updated_at) {
		// Arguments come grouped by type, strings, then ints, then dates, each group alphabetical;
		// for example, the ninth argument is id and the tenth is include_all_catalogs, and since
		// both are ints a swap there still compiles.
		this.data_base_url = data_base_url;
		
		this.description = description;
		
		this.name = name;
		
		this.notes = notes;
		
		this.params = params;
		
		this.resources_base_url = resources_base_url;
		
		// active, include_all_catalogs and is_default are stored as int, not boolean, so any int
		// value is kept and returned unchanged and callers decide which values count as set.
		this.active = active;
		
		this.company_id = company_id;
		
		this.id = id;
		
		this.include_all_catalogs = include_all_catalogs;
		
		this.is_default = is_default;
		
		// Both Date references are kept as passed, so later changes to those Date objects by the
		// caller are visible through this object.
		this.created_at = created_at;
		
		this.updated_at = updated_at;
	}

	@Override
	
	public String toXML() {
		return "";
	}
	
	/**
	 * The URL string is returned exactly as stored; no trailing-slash handling or joining with a
	 * path happens here.
	 */
	public String getData_base_url(){
		return this.data_base_url;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getNotes(){
		return this.notes;
	}
	
	/**
	 * params comes back as one raw String; any splitting into separate values has to be done by
	 * the caller.
	 */
	public String getParams(){
		return this.params;
	}
	
	public String getResources_base_url(){
		return this.resources_base_url;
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
	
	public int getInclude_all_catalogs(){
		return this.include_all_catalogs;
	}
	
	public int getIs_default(){
		return this.is_default;
	}
	
	/**
	 * Returns the stored Date object itself, so mutating it changes this profile too.
	 */
	public Date getCreated_at(){
		return this.created_at;
	}
	
	public Date getUpdated_at(){
		return this.updated_at;
	}
	
	
	/**
	 * Setters assign without checks, so null or empty URLs are accepted and passed on unchanged by
	 * the getters.
	 */
	public void setData_base_url(String data_base_url) {
		this.data_base_url = data_base_url;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setParams(String params) {
		this.params = params;
	}
	
	public void setResources_base_url(String resources_base_url) {
		this.resources_base_url = resources_base_url;
	}
	
	/**
	 * Any int is accepted here, not just the values callers may treat as on or off.
	 */
	public void setActive(int active) {
		this.active = active;
	}
	
	public void setCompany_id(int company_id) {
		this.company_id = company_id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setInclude_all_catalogs(int include_all_catalogs) {
		this.include_all_catalogs = include_all_catalogs;
	}
	
	public void setIs_default(int is_default) {
		this.is_default = is_default;
	}
	
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	
	public void setUpdated_at(Date updated_at) {
		// No other setter updates updated_at, so it keeps its old value when other fields change
		// unless set explicitly.
		this.updated_at = updated_at;
	}

	@Override
	public String toString(){
		return "";	
	}
}
