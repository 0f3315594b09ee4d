package com.belsaro.gcatalog.android.model;

import java.io.Serializable;

/**
 * One wishlist entry: a product and the quantity chosen for it. It is not a table row, so it is
 * never written by a DAO. The product is kept by reference, not copied.
 */
public class ProductQta implements Serializable {
	
	private Products product;
	
	private int qta;

	/** 
	 * Constructor
	 */
	public ProductQta( Products  product, int  qta) {
		this.product = product;
		
		this.qta = qta;
	}
	
	public Products getProduct(){
		return this.product;
	}
	
	public int getQta(){
		return this.qta;
	}
	
	public void setQta(int qta) {
		this.qta = qta;
	}
	
	@Override
	public String toString(){
		return "";	
	}
}
