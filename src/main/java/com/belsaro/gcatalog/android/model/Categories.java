/*
 * Holds one category row as plain fields that come in through the constructor or the setters and
 * go out unchanged through the getters. Nothing here relates parent_id, depth, lft and rgt to one
 * another, so any rule linking them must be kept by whoever fills the object.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

public class Categories implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: name
	 */
	private String name;
	
	/**
	 * Generated from column: context_id
	 */
	private int context_id;
	
	/**
	 * Generated from column: depth
	 */
	private int depth;
	
	/**
	 * Generated from column: id
	 */
	private int id;
	
	/**
	 * Generated from column: lft
	 */
	private int lft;
	
	/**
	 * Generated from column: parent_id
	 */
	private int parent_id;
	
	/**
	 * Generated from column: rgt
	 */
	private int rgt;
	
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
	public Categories( String  name, int  context_id, int  depth, int  id, int  lft, int  parent_id, int  rgt, Date  created_at, Date  updated_at) {
		// Arguments follow the field order: the string, then six ints, then two dates; since the
		// ints sit side by side, swapping two of them at a call site still compiles.
		this.name = name;
		
		this.context_id = context_id;
		
		this.depth = depth;
		
		this.id = id;
		
		this.lft = lft;
		
		this.parent_id = parent_id;
		
		this.rgt = rgt;
		
		// The Date references are stored as passed, not copied, so later changes a caller makes to
		// the same Date object also show up here.
		this.created_at = created_at;
		
		this.updated_at = updated_at;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public String getName(){
		return this.name;
	}
	
	public int getContext_id(){
		return this.context_id;
	}
	
	public int getDepth(){
		return this.depth;
	}
	
	public int getId(){
		return this.id;
	}
	
	public int getLft(){
		return this.lft;
	}
	
	public int getParent_id(){
		return this.parent_id;
	}
	
	public int getRgt(){
		return this.rgt;
	}
	
	/**
	 * Returns the stored Date object itself, so mutating the result changes this record as well.
	 */
	public Date getCreated_at(){
		return this.created_at;
	}
	
	public Date getUpdated_at(){
		return this.updated_at;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setContext_id(int context_id) {
		this.context_id = context_id;
	}
	
	public void setDepth(int depth) {
		this.depth = depth;
	}
	
	/**
	 * Like every setter in this class, it assigns without validation; zero, negative and duplicate
	 * ids are all accepted.
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	public void setLft(int lft) {
		this.lft = lft;
	}
	
	public void setParent_id(int parent_id) {
		this.parent_id = parent_id;
	}
	
	public void setRgt(int rgt) {
		this.rgt = rgt;
	}
	
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	
	/**
	 * No other setter touches updated_at, so changing a field does not refresh it; callers must
	 * set it themselves if they need it current.
	 */
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
