/*
 * One-shot pre-draw hook that enables the content input again and puts its cursor after the last
 * character just before the next frame is drawn.
 */
package com.norviro.redcard.chat.ui;

import android.text.Selection;
import android.text.Spannable;
import android.view.ViewTreeObserver;

class CursorEndPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final PublishFriendCircleActivity activity;
	
	CursorEndPreDrawListener(PublishFriendCircleActivity activity) {
		this.activity = activity;
	}

	@Override
    public boolean onPreDraw() {
		activity.contentInput.setEnabled(true);
		CharSequence etext = activity.contentInput.getText();
		// Only a Spannable text can carry a selection, so other text keeps its cursor where it
		// was.
		if (etext instanceof Spannable) {
			Selection.setSelection((Spannable) etext, etext.length());
		}
		// Unregistering makes this run once, and returning false cancels the current drawing pass.
		activity.contentInput.getViewTreeObserver().removeOnPreDrawListener(this);
		return false;
    }
}
