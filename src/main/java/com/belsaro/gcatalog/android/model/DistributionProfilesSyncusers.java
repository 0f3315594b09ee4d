/*
 * Holds one link between a username and a distribution profile id, set together in the constructor
 * and changed one at a time through the setters; unlike the other models in this package, its
 * toString reports both values.
 */
package com.belsaro.gcatalog.android.model;

import com.belsaro.android.lib.modelinterface.ModelInterface;

import java.io.Serializable;

public class DistributionProfilesSyncusers implements ModelInterface, Serializable {
	
	/**
	 * Generated from column: username
	 */
	private String username;
	
	/**
	 * Generated from column: distribution_profile_id
	 */
	private int distribution_profile_id;
	
	/** 
	 * Constructor
	 */
	public DistributionProfilesSyncusers( String  username, int  distribution_profile_id) {
		this.username = username;
		
		this.distribution_profile_id = distribution_profile_id;
	}

	@Override
	public String toXML() {
		return "";
	}
	
	public String getUsername(){
		return this.username;
	}
	
	public int getDistribution_profile_id(){
		return this.distribution_profile_id;
	}
	
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public void setDistribution_profile_id(int distribution_profile_id) {
		this.distribution_profile_id = distribution_profile_id;
	}
	
	/**
	 * Builds its text by string concatenation, so username "ann" with id 3 gives
	 * DistributionProfilesSyncusers [username=ann, distribution_profile_id=3], and a null username
	 * prints as null.
	 */
	@Override
	public String toString() {
		return "DistributionProfilesSyncusers [username=" + username
				+ ", distribution_profile_id=" + distribution_profile_id + "]";
	}
}
