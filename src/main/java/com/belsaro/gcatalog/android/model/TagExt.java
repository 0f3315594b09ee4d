/*
 * Adds to Tag a selected flag that starts false in both constructors and changes only through
 * setSelected.
 */
package com.belsaro.gcatalog.android.model;

import java.util.Date;

public class TagExt extends Tag {

	private boolean selected = false;
	
	public TagExt(String description, String name, int id, int ord, int taggroup_id, Date created_at, Date updated_at) {
		super(description, name, id, ord, taggroup_id, created_at, updated_at);
	}

	/**
	 * Copies only Tag's getters, so a TagExt passed in loses its selected state.
	 */
	public TagExt(Tag tag) {
		super(tag.getDescription(), tag.getName(), tag.getId(), tag.getOrd(), tag.getTaggroup_id(), tag.getCreated_at(), tag.getUpdated_at());
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
}
