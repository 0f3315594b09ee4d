/*
 * Holds one catalog product record as plain fields: texts, numeric ids and sizes, two prices and
 * three timestamps. The single constructor fills every field at once, and each field then has a
 * plain getter and setter with no checks or conversions. The class is Serializable, so its field
 * set forms the default serial form; adding, removing or retyping a field changes that form, and
 * copies serialized before the change may fail to read back.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;
import java.util.Date;

/**
 * Questa classe implementa l'oggetto Products
 */
public class Products implements ModelInterface, Serializable {
	
	/**
	 * Kept as text, not a boolean: whatever string the caller supplies is stored, and no value is
	 * checked or parsed.
	 */
	private String active = null;
	private String code = null;
	private String description = null;
	private String description_short = null;
	private String image_content_type = null;
	private String image_file_name = null;
	private String link_title = null;
	private String link_url = null;
	private String name = null;
	/**
	 * The null initializers above are overwritten at once, since the only constructor assigns
	 * every field; the primitive fields likewise always take the caller's values.
	 */
	private int context_id;
	private int id;
	private int image_file_size;
	/**
	 * Prices are double, so amounts such as 0.1 are held as binary approximations; any rounding
	 * has to happen where the value is shown.
	 */
	private double price;
	private double price_alt;
	private Date created_at = null;
	private Date image_updated_at = null;
	private Date updated_at = null;

	
	/**
	 * Nine String parameters come first in a row, then three ints, two doubles and three Dates;
	 * swapping two arguments of the same type compiles without error and silently fills the wrong
	 * field, so callers must keep this exact order.
	 */
	public Products(String active, String code, String description, String description_short,
					String image_content_type, String image_file_name, String link_title, 
					String link_url, String name, int context_id, int id, int image_file_size, 
					double price, double price_alt, Date created_at, Date image_updated_at, Date updated_at)
	{
		this.active = active;
        this.code = code;
        this.description = description;
        this.description_short = description_short;
        this.image_content_type = image_content_type;
        this.image_file_name = image_file_name;
        this.link_title = link_title;
        this.link_url = link_url;
        this.name = name;
        this.context_id = context_id;
        this.id = id;
        this.image_file_size = image_file_size;
        this.price = price;
        this.price_alt = price_alt;
        // Dates are stored by reference, not copied, so changing the caller's Date object
        // afterwards changes this product's timestamp too.
        this.created_at = created_at;
        this.image_updated_at = image_updated_at;
        this.updated_at = updated_at;
		
	}
	
	public String getActive() {
		return active;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
	
	public String getDescription_short() {
		return description_short;
	}
	
	public String getImage_content_type() {
		return image_content_type;
	}
	
	public String getImage_file_name() {
		return image_file_name;
	}
	
	public String getLink_title() {
		return link_title;
	}
	
	public String getLink_url() {
		return link_url;
	}
	
	public String getName() {
		return name;
	}
	
	public int getContext_id() {
		return context_id;
	}
	
	public int getId() {
		return id;
	}
	
	public int getImage_file_size() {
		return image_file_size;
	}
	
	public double getPrice() {
		return price;
	}
	
	public double getPrice_alt() {
		return price_alt;
	}
	
	/**
	 * Returns the stored Date object itself; a caller that mutates it alters this product's state.
	 */
	public Date getCreated_at() {
		return created_at;
	}
	
	public Date getImage_updated_at() {
		return image_updated_at;
	}
	
	public Date getUpdated_at() {
		return updated_at;
	}


	/**
	 * Setters store the value as given, null included, with no validation.
	 */
	public void setActive(String active) {
		this.active = active;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setDescription_short(String description_short) {
		this.description_short = description_short;
	}

	public void setImage_content_type(String image_content_type) {
		this.image_content_type = image_content_type;
	}

	public void setImage_file_name(String image_file_name) {
		this.image_file_name = image_file_name;
	}
	
	public void setLink_title(String link_title) {
		this.link_title = link_title;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setContext_id(int context_id) {
		this.context_id = context_id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setImage_file_size(int image_file_size) {
		this.image_file_size = image_file_size;
	}
	
	public void setPrice(double price) {
		this.price = price;
	}
	
	public void setPrice_alt(double price_alt) {
		this.price_alt = price_alt;
	}
	
	public void setCreated_at(Date created_at) {
		this.created_at = created_at;
	}
	
	public void setImage_updated_at(Date image_updated_at) {
		this.image_updated_at = image_updated_at;
	}
	
	public void setUpdated_at(Date updated_at) {
		this.updated_at = updated_at;
	}

	public String toXML(){
		
		return "";
	}
	
	@Override
	public String toString() {
		return "";
	}
	
}
