/*
 * Holds the time, title and content views of one system message row, together with its owning
 * adapter.
 */
package com.norviro.redcard.adapter;

import android.widget.TextView;

class PushMsgViewHolder {
    TextView time, title, content;
    final PushMsgAdapter adapter;

    PushMsgViewHolder(PushMsgAdapter adapter) {
        this.adapter = adapter;
    }
}
