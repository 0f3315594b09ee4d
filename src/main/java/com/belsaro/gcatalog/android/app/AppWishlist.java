package com.belsaro.gcatalog.android.app;

import com.belsaro.gcatalog.android.model.ProductQta;
import com.belsaro.gcatalog.android.model.Products;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Singleton holding one wishlist per context id. Within a list, a product is matched by its code,
 * ignoring case.
 */
public class AppWishlist {

	private static AppWishlist me = null;
	private Hashtable<Integer, Vector<ProductQta>> hsContextProductsWishlist = null;
	
	
	private AppWishlist(){
		hsContextProductsWishlist = new Hashtable<Integer, Vector<ProductQta>>();
	}
	
	public static AppWishlist getInstance(){
		if (me==null) { me = new AppWishlist(); }
		return me;
	}
	
	
	/**
	 * Return the list of products.
	 * @return	Return an empty list if no product exist.
	 */
	public Vector<ProductQta> getProducts(int contextId){
		// A stored list is returned live, so changes to it take effect directly. For an unknown
		// id, a fresh list is returned without being stored.
		return 	hsContextProductsWishlist.containsKey(contextId) 
				? hsContextProductsWishlist.get(contextId) 
				: new Vector<ProductQta>();
	}


    /**
     * Return the quantity of the product.
     * @return	Return 0 if product does not exist in the selection.
     */
    public int getQtaOfProduct(Products product){
        int qta = 0;
        if (product!=null) {
            Vector<ProductQta> vProductsQta = getProducts(product.getContext_id());

            int s = vProductsQta.size();
            for (int i=0; i<s; i++) {
                ProductQta prodQta = vProductsQta.get(i);
                // The first entry whose code matches, ignoring case, gives the quantity.
                if (prodQta.getProduct().getCode().equalsIgnoreCase(product.getCode())) {
                    qta = prodQta.getQta();
                    break;
                }
            }
        }
        return qta;
    }


	/**
	 * Add a product to the selection
	 */
	public void addProduct(Products product, int qta){
		// product must not be null; its context id is read before any check.
		Vector<ProductQta> vProductsQta = getProducts(product.getContext_id());
		
		boolean found = false;
		
		int s = vProductsQta.size();
		for (int i=0; i<s; i++) {
			ProductQta prodQta = vProductsQta.get(i);
			
			if (prodQta.getProduct().getCode().equalsIgnoreCase(product.getCode())) {
				// The quantity is replaced, not added to: adding 2 and then 5 of the same code
				// leaves 5.
				prodQta.setQta(qta);
				found = true;
				break;
			}
		}
		// Add product
		if (!found) {
			ProductQta prodQta = new ProductQta(product, qta);
			vProductsQta.add(prodQta);
		}
		
		// Update Hashtable
		hsContextProductsWishlist.put(product.getContext_id(), vProductsQta);
	}
	
	/**
	 * Remove a product from the selection
	 */
	public void removeProduct(Products product) {
		if (product!=null) {
			Vector<ProductQta> vProductsQta = getProducts(product.getContext_id());
		
			int s = vProductsQta.size();
			for (int i=0; i<s; i++) {
				ProductQta prodQta = vProductsQta.get(i);
				if (prodQta.getProduct().getCode().equalsIgnoreCase(product.getCode())) {
					// Removes from the stored list in place, so no put is needed. A context whose
					// last product is removed keeps an empty list.
					vProductsQta.remove(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Return the total quantity of the products inserted in the selection.
	 * @return	Return 0 if no product exist in the selection. 
	 */
	public int getCount(int contextId) {
		int count = 0;
		Vector<ProductQta> vProductsQta = getProducts(contextId);
		
		int s = vProductsQta.size();
		for (int i=0; i<s; i++) {
			ProductQta prodQta = vProductsQta.get(i); 
			// Sums the quantities, not the entries: two products with quantities 2 and 3 give 5.
			count += prodQta.getQta();
		}
		return count;
	}

}
