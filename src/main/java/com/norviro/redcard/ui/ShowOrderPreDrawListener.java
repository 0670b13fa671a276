/*
 * One-time pre-draw hook that enables the content edit box on the order-sharing screen and places
 * its cursor at the end of the existing text.
 */
package com.norviro.redcard.ui;

import android.text.Selection;
import android.text.Spannable;
import android.view.ViewTreeObserver;

class ShowOrderPreDrawListener implements ViewTreeObserver.OnPreDrawListener{
    final ShowOrderActivity activity;

    ShowOrderPreDrawListener(ShowOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        activity.contentEdit.setEnabled(true);
        CharSequence text = activity.contentEdit.getText();
        // The cursor can only be moved on spannable text; any other text type is left with its
        // current selection.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
        // Removing itself before returning means the work runs only for the first frame.
        activity.contentEdit.getViewTreeObserver().removeOnPreDrawListener(this);
        // False cancels this drawing pass, so the frame is redrawn with the updated selection.
        return false;
    }
}
