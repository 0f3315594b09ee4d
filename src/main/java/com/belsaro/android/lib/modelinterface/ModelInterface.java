package com.belsaro.android.lib.modelinterface;

/**
 * Implemented by every model class read and written through a DAO.
 */
public interface ModelInterface {

	public String toXML();

}
