package com.belsaro.gcatalog.android.gui.popup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belsaro.gcatalog.android.AppHost;
import com.belsaro.gcatalog.android.viva.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;

public class TreePopupTest extends AppHost {

	@Test
	public void theCategoriesPopupShowsItsTreeUnderTheAnchorUntilDismissed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout anchor = new LinearLayout(activity);
		activity.setContentView(anchor);
		LinearLayout tree = new LinearLayout(activity);
		// the tree is moved from the view it was in
		LinearLayout oldParent = new LinearLayout(activity);
		oldParent.addView(tree);

		TreeCategoriesPopup popup = new TreeCategoriesPopup(activity);
		popup.setTreeMenu(tree);
		popup.show(anchor);
		ShadowLooper.idleMainLooper();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		assertSame(tree, ((ViewGroup) window.getContentView().findViewById(R.id.mainMenuContentLayout)).getChildAt(0));

		popup.dismiss();
		assertFalse(window.isShowing());
	}

}
