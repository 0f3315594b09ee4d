/*
 * Hosts a caller-supplied LinearLayout inside a QuickAction popup. Each setTreeMenu call detaches
 * the layout from its current parent, inflates a fresh popup_tree_categories layout, places the
 * menu alone in its mainMenuContentLayout and sets that inflated layout as the popup's root view.
 */
package com.belsaro.gcatalog.android.gui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belsaro.android.lib.gui.widget.quickaction.QuickAction;
import com.belsaro.gcatalog.android.viva.R;

public class TreeCategoriesPopup extends QuickAction {

	private LinearLayout mainLayout 	= null;
	private LayoutInflater inflater;
	
	public TreeCategoriesPopup(Context ctx) {
		super(ctx);
		
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	

	public void setTreeMenu(LinearLayout treeMenu) {
	
		// Removing the menu from its old parent avoids the error addView raises for a child that
		// already has one; a null parent just throws here and is ignored.
		try {
			((ViewGroup)treeMenu.getParent()).removeView(treeMenu);
		} catch (Exception e) {}
		
		mainLayout = (LinearLayout) inflater.inflate(R.layout.popup_tree_categories, null);
		LinearLayout mainMenuContentLayout = (LinearLayout)mainLayout.findViewById(R.id.mainMenuContentLayout);
		// Drops any placeholder children so only treeMenu remains in the content area.
		mainMenuContentLayout.removeAllViews();
		mainMenuContentLayout.addView(treeMenu);
		
		super.setRootView(mainLayout);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
