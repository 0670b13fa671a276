/*
 * Runs the owning DiscountFragment's search when the keyboard's search action or the search key
 * fires.
 */
package com.norviro.redcard.eatplay.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 点击键盘的[搜索]时触发
 */
class SearchEditorListener implements TextView.OnEditorActionListener {
    
    final DiscountFragment owner;

    SearchEditorListener(DiscountFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event can be null, so it is checked first; true consumes the action, and false leaves
        // other actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {
            owner.search();
            return true;
        }
        return false;
    }
    
}
