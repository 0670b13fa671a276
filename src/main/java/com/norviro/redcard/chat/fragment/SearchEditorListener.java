/*
 * Runs the fragment's search when the keyboard's search action fires, then hides the keyboard.
 */
package com.norviro.redcard.chat.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norviro.redcard.utils.KeyboardUtils;

class SearchEditorListener implements TextView.OnEditorActionListener {
    final PeopleSearchFragment owner;

    SearchEditorListener(PeopleSearchFragment profilefragment) {
        super();
        owner = profilefragment;
    }

    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = true;
        // actionId 3 is EditorInfo.IME_ACTION_SEARCH and key code 84 is KEYCODE_SEARCH; anything
        // else returns false so default handling continues.
        if (actionId != 3 && (event == null || event.getKeyCode() != 84)) {
            flag = false;
        } else {
        	owner.loadData();
            KeyboardUtils.hideKeyboard(owner.getActivity());
        }
        return flag;
    }
}
