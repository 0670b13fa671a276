/*
 * Click handler for an outgoing voice bubble. It plays parts[1], the second "@"-separated field,
 * through the adapter's playVoice, then stores this row as lastHolder so a later call can reset
 * its icon.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class AudioPlayClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;

    private final String[] parts;
    private final ChatMsgViewHolder holder;

    AudioPlayClickListener(ChatMsgAdapter adapter, String[] result, ChatMsgViewHolder holder) {
        this.adapter = adapter;
        this.parts = result;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        adapter.playVoice(parts[1], holder);
        adapter.lastHolder = holder;
    }
}
