/*
 * Shows a caller-supplied LinearLayout inside a QuickAction popup. setTreeMenu detaches the layout
 * from any parent, inflates popup_tree_tags, adds the layout as the only child of
 * mainMenuContentLayout and hands the inflated layout to the popup as its root view.
 */
package com.belsaro.gcatalog.android.gui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belsaro.android.lib.gui.widget.quickaction.QuickAction;
import com.belsaro.gcatalog.android.viva.R;

public class TreeTagsPopup extends QuickAction {

	private LinearLayout mainLayout 	= null;
	private LayoutInflater inflater;
	
	public TreeTagsPopup(Context ctx) {
		super(ctx);
		
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	

	public void setTreeMenu(LinearLayout treeMenu) {
	
		// The menu is detached before being re-added because a view cannot have two parents; when
		// it has none, the null parent's exception is caught and ignored.
		try {
			((ViewGroup)treeMenu.getParent()).removeView(treeMenu);
		} catch (Exception e) {}
		
		mainLayout = (LinearLayout) inflater.inflate(R.layout.popup_tree_tags, null);
		LinearLayout mainMenuContentLayout = (LinearLayout)mainLayout.findViewById(R.id.mainMenuContentLayout);
		// Clears the content area so treeMenu ends up its sole child.
		mainMenuContentLayout.removeAllViews();
		mainMenuContentLayout.addView(treeMenu);
		
		super.setRootView(mainLayout);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
