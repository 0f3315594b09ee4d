/*
 * Callback that receives a clicked tag node together with a vector of nodes passed as its path to
 * the root.
 */
package com.belsaro.gcatalog.android.gui.listener;

import com.belsaro.gcatalog.android.model.TagExt;

import java.util.Vector;

public interface OnClickTreeTagsListener {

	public void onItemClick(TagExt clickedNode, Vector<TagExt> pathToRoot);

}
