/*
 * Wraps a caller-supplied LinearLayout in a QuickAction popup. setTreeMenu detaches that layout
 * from any current parent, inflates popup_tree_attachments, puts the layout alone inside its
 * mainMenuContentLayout and makes the inflated layout the popup's root view.
 */
package com.belsaro.gcatalog.android.gui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belsaro.android.lib.gui.widget.quickaction.QuickAction;
import com.belsaro.gcatalog.android.viva.R;

public class TreeAttchmentsPopup extends QuickAction {

	private LinearLayout mainLayout 	= null;
	private LayoutInflater inflater;
	
	public TreeAttchmentsPopup(Context ctx) {
		super(ctx);
		
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}	

	public void setTreeMenu(LinearLayout treeMenu) {
	
		// A view may have only one parent, so it is detached first; with no parent, getParent() is
		// null and the resulting exception is swallowed.
		try {
			((ViewGroup)treeMenu.getParent()).removeView(treeMenu);
		} catch (Exception e) {}
		
		mainLayout = (LinearLayout) inflater.inflate(R.layout.popup_tree_attachments, null);
		LinearLayout mainMenuContentLayout = (LinearLayout)mainLayout.findViewById(R.id.mainMenuContentLayout);
		// Clears whatever the inflated layout holds there, so treeMenu is the only child.
		mainMenuContentLayout.removeAllViews();
		mainMenuContentLayout.addView(treeMenu);
		
		super.setRootView(mainLayout);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
}
