/*
 * Holds one resource entry as five text values, keeping size and lastmod as strings too, so
 * nothing is parsed or checked on the way in. The constructor sets all five, and each has a plain
 * getter and setter.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;

/**
 * Questa classe implementa l'oggetto Resources
 */
public class Resources implements ModelInterface, Serializable {

	private String cat = null;
	private String hash = null;
	private String lastmod = null;
	private String size = null;
	private String url = null;
	
	/**
	 * All five parameters are Strings, so passing them out of order still compiles; the order is
	 * cat, hash, lastmod, size, url.
	 */
	public Resources(String cat, String hash, String lastmod, String size, String url)
	{
		this.cat = cat;
		this.hash = hash;
		this.lastmod = lastmod;
		this.size = size;
		this.url = url;		
	}

	public String getCat() {
		return cat;
	}

	public String getHash() {
		return hash;
	}

	public String getLastmod() {
		return lastmod;
	}

	public String getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setLastmod(String lastmod) {
		this.lastmod = lastmod;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String toXML(){
		
		return "";
	}
	
	@Override
	public String toString() {
		return "";
	}
	
}
