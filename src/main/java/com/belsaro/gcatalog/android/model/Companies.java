package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * One company row, with one field per column of companies. The constructor takes the eight
 * Strings in alphabetical column order, then active, id and owner_id, then the two Dates. Several
 * arguments share a type, so swapped arguments still compile.
 */
public class Companies implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: address
	 */
	private String address;
	
	/**
	 * Generated from column: city
	 */
	private String city;
	
	/**
	 * Generated from column: country
	 */
	private String country;
	
	/**
	 * Generated from column: email
	 */
	private String email;
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: notes
	 */
	private String notes;
	
	/**
	 * Generated from column: state_province
	 */
	private String state_province;
	
	/**
	 * Generated from column: zipcode
	 */
	private String zipcode;
	
	/**
	 * Generated from column: active
	 */
	private int active;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: owner_id
	 */
	private int owner_id;
	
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
	public Companies( String  address, String  city, String  country, String  email, String  name, String  notes, String  state_province, String  zipcode, int  active, int  id, int  owner_id, Date  created_at, Date  updated_at) {
		this.address = address;
		
		this.city = city;
		
		this.country = country;
		
		this.email = email;
		
		this.name = name;
		
		this.notes = notes;
		
		this.state_province = state_province;
		
		this.zipcode = zipcode;
		
		this.active = active;
		
		this.id = id;
		
		this.owner_id = owner_id;
		
		this.created_at = created_at;
		
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getAddress(){
		return this.address;
	}
	
	public String getCity(){
		return this.city;
	}
	
	public String getCountry(){
		return this.country;
	}
	
	public String getEmail(){
		return this.email;
	}
	
	public String getName(){
		return this.name;
	}
	
	public String getNotes(){
		return this.notes;
	}
	
	public String getState_province(){
		return this.state_province;
	}
	
	public String getZipcode(){
		return this.zipcode;
	}
	
	public int getActive(){
		return this.active;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getOwner_id(){
		return this.owner_id;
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
