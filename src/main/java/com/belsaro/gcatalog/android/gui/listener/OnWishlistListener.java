package com.belsaro.gcatalog.android.gui.listener;

/**
 * Told when the wishlist dialog has stored a product's quantity.
 */
public interface OnWishlistListener {

	public void onQuantityChanged();

}
