/*
 * Switches the chat input bar between send mode and voice mode as the text changes. Non-empty text
 * shows the send button and hides the voice and add buttons, and empty text does the reverse.
 */
package com.norviro.redcard.chat.ui;

import com.norviro.redcard.R;

import android.text.Editable;
import android.text.TextWatcher;

import com.norviro.redcard.utils.StringUtils2;

class InputTextWatcher implements TextWatcher {

    final SingleChatActivity activity;

    InputTextWatcher(SingleChatActivity singleChatActivity) {
        activity = singleChatActivity;
    }

    public void afterTextChanged(Editable s) {
        if (!StringUtils2.isEmpty(s.toString())) {
            // 0 is View.VISIBLE and 8 is View.GONE; the send button's label is set again on every
            // change while text is present.
            activity.viewFinder.selectView(R.id.btn_send).setVisibility(0);
            activity.viewFinder.selectView(R.id.btn_send).setText("发送");
            activity.viewFinder.selectView(R.id.ib_voice).setVisibility(8);
            activity.viewFinder.selectView(R.id.btn_add).setVisibility(8);
        } else {
            activity.viewFinder.selectView(R.id.btn_send).setVisibility(8);
            activity.viewFinder.selectView(R.id.ib_voice).setVisibility(0);
            activity.viewFinder.selectView(R.id.btn_add).setVisibility(0);
        }
    }

    /**
     * The other two TextWatcher callbacks are left empty; all the work happens after the change.
     */
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
