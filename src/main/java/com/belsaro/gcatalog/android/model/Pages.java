/*
 * Holds one catalog page row as plain fields set by the constructor and read or replaced through
 * getters and setters. Two parallel sets of image data are kept, one under image_ and one under
 * image_detail_, each with content type, file name, orientation, file size, width, height and
 * update date. The class loads no file and computes nothing from these values: orientation is
 * stored beside width and height without being derived from them, and the page number is kept
 * without checking its order or uniqueness within a catalog.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

public class Pages implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: image_content_type 
	 */
	private String image_content_type;
	
	/**
	 * Generated from column: image_detail_content_type 
	 */
	private String image_detail_content_type;
	
	/**
	 * Generated from column: image_detail_file_name 
	 */
	private String image_detail_file_name;
	
	/**
	 * Generated from column: image_detail_orientation 
	 */
	private String image_detail_orientation;
	
	/**
	 * Generated from column: image_file_name 
	 */
	private String image_file_name;
	
	/**
	 * Generated from column: image_orientation 
	 */
	private String image_orientation;
	
	/**
	 * Generated from column: notes 
	 */
	private String notes;

	/**
	 * Generated from column: catalog_id 
	 */
	private int catalog_id;

	/**
	 * Generated from column: id 
	 */
	private int id;

	/**
	 * Generated from column: image_detail_file_size 
	 */
	private int image_detail_file_size;

	/**
	 * Generated from column: image_detail_height 
	 */
	private int image_detail_height;

	/**
	 * Generated from column: image_detail_width 
	 */
	private int image_detail_width;

	/**
	 * Generated from column: image_file_size 
	 */
	private int image_file_size;

	/**
	 * Generated from column: image_height 
	 */
	private int image_height;

	/**
	 * Generated from column: image_width 
	 */
	private int image_width;

	/**
	 * Generated from column: number 
	 */
	private int number;

	/**
	 * Generated from column: created_at 
	 */
	private Date created_at;

	/**
	 * Generated from column: image_detail_updated_at 
	 */
	private Date image_detail_updated_at;

	/**
	 * Generated from column: image_updated_at 
	 */
	private Date image_updated_at;

	/**
	 * Generated from column: updated_at 
	 */
	private Date updated_at;
	
	public Pages(String  image_content_type, String  image_detail_content_type, String  image_detail_file_name, String  image_detail_orientation, String  image_file_name, String  image_orientation, String  notes, int  catalog_id, int  id, int  image_detail_file_size, int  image_detail_height, int  image_detail_width, int  image_file_size, int  image_height, int  image_width, int  number, Date  created_at, Date  image_detail_updated_at, Date  image_updated_at, Date  updated_at)
	{
		// Parameters are grouped by type, then ordered alphabetically, so the detail image's
		// values come before the main image's in each group; for example, arguments ten to twelve
		// are the detail size, height and width, and thirteen to fifteen are the main image's, so
		// a call built in a different order can silently swap the two images.
		this.image_content_type = image_content_type;
		this.image_detail_content_type = image_detail_content_type;
		this.image_detail_file_name = image_detail_file_name;
		this.image_detail_orientation = image_detail_orientation;
		this.image_file_name = image_file_name;
		// image_orientation and image_detail_orientation are separate strings and are never
		// computed from the matching width and height here, so they can disagree with those
		// numbers.
		this.image_orientation = image_orientation;
		this.notes = notes;
		// catalog_id is a plain int; no catalog object is loaded or checked.
		this.catalog_id = catalog_id;
		this.id = id;
		this.image_detail_file_size = image_detail_file_size;
		this.image_detail_height = image_detail_height;
		this.image_detail_width = image_detail_width;
		this.image_file_size = image_file_size;
		this.image_height = image_height;
		this.image_width = image_width;
		// number is stored as given; this class enforces neither uniqueness nor a range.
		this.number = number;
		// The four Date references are kept as passed, not copied, so the caller's later changes
		// to those objects are visible here.
		this.created_at = created_at;
		this.image_detail_updated_at = image_detail_updated_at;
		this.image_updated_at = image_updated_at;
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getImage_content_type(){
		return this.image_content_type;
	}
	
	public String getImage_detail_content_type(){
		return this.image_detail_content_type;
	}
	
	public String getImage_detail_file_name(){
		return this.image_detail_file_name;
	}
	
	public String getImage_detail_orientation(){
		return this.image_detail_orientation;
	}
	
	public String getImage_file_name(){
		return this.image_file_name;
	}
	
	public String getImage_orientation(){
		return this.image_orientation;
	}
	
	public String getNotes(){
		return this.notes;
	}
	
	public int getCatalog_id(){
		return this.catalog_id;
	}
	
	public int getId(){
		return this.id;
	}
	
	/**
	 * Both file sizes are ints, so each is limited to 2147483647.
	 */
	public int getImage_detail_file_size(){
		return this.image_detail_file_size;
	}
	
	public int getImage_detail_height(){
		return this.image_detail_height;
	}
	
	/**
	 * Width and height come back as stored ints; any ratio computed from them by a caller needs
	 * floating-point division, since 1024 / 768 in int arithmetic gives 1.
	 */
	public int getImage_detail_width(){
		return this.image_detail_width;
	}
	
	public int getImage_file_size(){
		return this.image_file_size;
	}
	
	public int getImage_height(){
		return this.image_height;
	}
	
	public int getImage_width(){
		return this.image_width;
	}
	
	public int getNumber(){
		return this.number;
	}
	
	/**
	 * Returns the stored Date object itself, so changing it alters this page as well.
	 */
	public Date getCreated_at(){
		return this.created_at;
	}
	
	public Date getImage_detail_updated_at(){
		return this.image_detail_updated_at;
	}
	
	public Date getImage_updated_at(){
		return this.image_updated_at;
	}
	
	public Date getUpdated_at(){
		return this.updated_at;
	}
	
	
	public void setImage_content_type(String image_content_type) {
		this.image_content_type = image_content_type;
	}
	
	public void setImage_detail_content_type(String image_detail_content_type) {
		this.image_detail_content_type = image_detail_content_type;
	}
	
	public void setImage_detail_file_name(String image_detail_file_name) {
		this.image_detail_file_name = image_detail_file_name;
	}
	
	public void setImage_detail_orientation(String image_detail_orientation) {
		this.image_detail_orientation = image_detail_orientation;
	}
	
	/**
	 * Replacing the main file name leaves its content type, size, width, height and update date
	 * unchanged; callers must set each of those too.
	 */
	public void setImage_file_name(String image_file_name) {
		this.image_file_name = image_file_name;
	}
	
	public void setImage_orientation(String image_orientation) {
		this.image_orientation = image_orientation;
	}
	
	public void setNotes(String notes) {
		this.notes = notes;
	}
	
	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * The detail image's setters work apart from the main image's, so updating one set leaves the
	 * other untouched.
	 */
	public void setImage_detail_file_size(int image_detail_file_size) {
		this.image_detail_file_size = image_detail_file_size;
	}
	
	public void setImage_detail_height(int image_detail_height) {
		this.image_detail_height = image_detail_height;
	}
	
	public void setImage_detail_width(int image_detail_width) {
		this.image_detail_width = image_detail_width;
	}
	
	public void setImage_file_size(int image_file_size) {
		this.image_file_size = image_file_size;
	}
	
	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}
	
	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}
	
	/**
	 * Any int is accepted, including zero, negatives or a number already used by another page.
	 */
	public void setNumber(int number) {
		this.number = number;
	}
	
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	
	public void setImage_detail_updated_at(Date image_detail_updated_at) {
		this.image_detail_updated_at = image_detail_updated_at;
	}
	
	public void setImage_updated_at(Date image_updated_at) {
		this.image_updated_at = image_updated_at;
	}
	
	/**
	 * No other setter touches updated_at, so it keeps its old value after other fields change
	 * unless it is set here.
	 */
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	@Override
	public String toString(){
		return "";	
	}
}
