/*
 * Holds one link between a catalog id and a distribution profile id as two int fields, set
 * together by the constructor and then read or replaced one at a time; being Serializable, an
 * instance can travel through Java serialization as is.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;

public class CatalogsDistributionProfiles implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: catalog_id
	 */
	private int catalog_id;
	
	/**
	 * Generated from column: distribution_profile_id
	 */
	private int distribution_profile_id;
	
	/** 
	 * Constructor
	 */
	public CatalogsDistributionProfiles( int  catalog_id, int  distribution_profile_id) {
		this.catalog_id = catalog_id;
		
		this.distribution_profile_id = distribution_profile_id;
	}
	
	@Override
	public String toXML() {
		return "";
	}
	
	public int getCatalog_id(){
		return this.catalog_id;
	}
	
	public int getDistribution_profile_id(){
		return this.distribution_profile_id;
	}
	
	
	/**
	 * Either id can be replaced alone and without any check, so the pair stays consistent only as
	 * far as the caller keeps it so.
	 */
	public void setCatalog_id(int catalog_id) {
		this.catalog_id = catalog_id;
	}
	
	public void setDistribution_profile_id(int distribution_profile_id) {
		this.distribution_profile_id = distribution_profile_id;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
