/*
 * Holds one record linking a catalog id to a tags string and five integer taggroup slots, with
 * creation and update timestamps. It only stores and returns values; no method derives anything
 * from them.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

public class CatTagGroup implements ModelInterface, Serializable {

	/**
	 * Kept as a single string; nothing here splits or parses it.
	 */
	private String 	tags;
	
	private int 	catalog_id;
	private int 	id;
	/**
	 * Five fixed integer slots rather than a list, so each is read and written through its own
	 * accessor.
	 */
	private int 	taggroup1;
	private int 	taggroup2;
	private int 	taggroup3;
	private int 	taggroup4;
	private int 	taggroup5;
	
	private Date	created_at;
	private Date	updated_at;

	/**
	 * Argument order is tags, catalog_id, id, the five taggroup values, then the two dates; the
	 * eight ints share a type, so a swap compiles unnoticed.
	 */
	public CatTagGroup(String tags, int catalog_id, int id, int taggroup1, int taggroup2, int taggroup3, int taggroup4, int taggroup5, Date created_at, Date updated_at) {
		this.tags       = tags;
		this.catalog_id = catalog_id;
		this.id         = id;
		this.taggroup1  = taggroup1;
		this.taggroup2  = taggroup2;
		this.taggroup3  = taggroup3;
		this.taggroup4  = taggroup4;
		this.taggroup5  = taggroup5;
		this.created_at = created_at;
		this.updated_at = updated_at;
	}

	/**
	 * Both serialisations return an empty string, so printing a record reveals none of its fields.
	 */
	@Override
	public String toXML() {return "";}
	@Override
	public String toString() {return "";}

	public String getTags() {
		return tags;
	}

	public int getCatalog_id() {
		return catalog_id;
	}

	public int getId() {
		return id;
	}

	public int getTaggroup1() {
		return taggroup1;
	}

	public int getTaggroup2() {
		return taggroup2;
	}

	public int getTaggroup3() {
		return taggroup3;
	}

	public int getTaggroup4() {
		return taggroup4;
	}

	public int getTaggroup5() {
		return taggroup5;
	}

	public Date getCreated_at() {
		return created_at;
	}

	public Date getUpdated_at() {
		return updated_at;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTaggroup1(int taggroup1) {
		this.taggroup1 = taggroup1;
	}

	public void setTaggroup2(int taggroup2) {
		this.taggroup2 = taggroup2;
	}

	public void setTaggroup3(int taggroup3) {
		this.taggroup3 = taggroup3;
	}

	public void setTaggroup4(int taggroup4) {
		this.taggroup4 = taggroup4;
	}

	public void setTaggroup5(int taggroup5) {
		this.taggroup5 = taggroup5;
	}

	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}

	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
		
}
