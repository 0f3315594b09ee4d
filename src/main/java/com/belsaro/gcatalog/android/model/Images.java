/*
 * Holds one image row as plain fields: six strings, four ints and three dates, filled by the
 * constructor and exposed through getters and setters. The class stores the file's name, content
 * type, size and timestamps but does not read or load any file, and it keeps imageable_type and
 * imageable_id side by side without checking that they match.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * active is a String in this class, unlike the int active in DistributionProfiles, so callers
 * compare it as text rather than as a number.
 */
public class Images implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: active 
	 */
	private String active;
	
	/**
	 * Generated from column: description 
	 */
	private String description;
	
	/**
	 * Generated from column: file_content_type 
	 */
	private String file_content_type;
	
	/**
	 * Generated from column: file_file_name 
	 */
	private String file_file_name;
	
	/**
	 * Generated from column: imageable_type 
	 */
	private String imageable_type;
	
	/**
	 * Generated from column: title 
	 */
	private String title;

	/**
	 * Generated from column: file_file_size 
	 */
	private int file_file_size;

	/**
	 * Generated from column: id 
	 */
	private int id;

	/**
	 * Generated from column: imageable_id 
	 */
	private int imageable_id;

	/**
	 * Generated from column: ord 
	 */
	private int ord;

	/**
	 * Generated from column: created_at 
	 */
	private Date created_at;

	/**
	 * Generated from column: file_updated_at 
	 */
	private Date file_updated_at;

	/**
	 * Generated from column: updated_at 
	 */
	private Date updated_at;
	
	public Images(String  active, String  description, String  file_content_type, String  file_file_name, String  imageable_type, String  title, int  file_file_size, int  id, int  imageable_id, int  ord, Date  created_at, Date  file_updated_at, Date  updated_at)
	{
		// Assignment order matches the parameter list, grouped by type then alphabetically; for
		// example, the seventh to tenth arguments are file_file_size, id, imageable_id and ord,
		// all ints, so mixing them up at a call site still compiles.
		this.active = active;
		this.description = description;
		this.file_content_type = file_content_type;
		this.file_file_name = file_file_name;
		this.imageable_type = imageable_type;
		this.title = title;
		this.file_file_size = file_file_size;
		this.id = id;
		this.imageable_id = imageable_id;
		this.ord = ord;
		// All three Date references are stored as passed, not copied, so the caller's later
		// changes to them appear in this object.
		this.created_at = created_at;
		this.file_updated_at = file_updated_at;
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getActive(){
		return this.active;
	}
	
	public String getDescription(){
		return this.description;
	}
	
	public String getFile_content_type(){
		return this.file_content_type;
	}
	
	public String getFile_file_name(){
		return this.file_file_name;
	}
	
	/**
	 * imageable_type and imageable_id are returned separately, and nothing here keeps the two
	 * consistent when one of them is changed.
	 */
	public String getImageable_type(){
		return this.imageable_type;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public int getFile_file_size(){
		return this.file_file_size;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getImageable_id(){
		return this.imageable_id;
	}
	
	/**
	 * ord is only stored and returned; this class does no sorting with it.
	 */
	public int getOrd(){
		return this.ord;
	}
	
	public Date getCreated_at(){
		return this.created_at;
	}
	
	/**
	 * Returns the stored Date itself, so changing it alters file_updated_at in this object too.
	 */
	public Date getFile_updated_at(){
		return this.file_updated_at;
	}
	
	public Date getUpdated_at(){
		return this.updated_at;
	}
	
	
	public void setActive(String active) {
		this.active = active;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setFile_content_type(String file_content_type) {
		this.file_content_type = file_content_type;
	}
	
	/**
	 * Setting a new file name does not change file_content_type, file_file_size or
	 * file_updated_at; callers must update those alongside it.
	 */
	public void setFile_file_name(String file_file_name) {
		this.file_file_name = file_file_name;
	}
	
	public void setImageable_type(String imageable_type) {
		this.imageable_type = imageable_type;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setFile_file_size(int file_file_size) {
		this.file_file_size = file_file_size;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setImageable_id(int imageable_id) {
		this.imageable_id = imageable_id;
	}
	
	public void setOrd(int ord) {
		this.ord = ord;
	}
	
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	
	public void setFile_updated_at(Date file_updated_at) {
		this.file_updated_at = file_updated_at;
	}
	
	/**
	 * No other setter refreshes updated_at, so it must be set explicitly after other fields
	 * change.
	 */
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	@Override
	public String toString(){
		return "";	
	}
}
