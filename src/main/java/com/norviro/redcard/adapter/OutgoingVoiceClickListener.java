/*
 * Toggles playback of a sent voice clip through ChatMessageAdapter.toggleVoicePlayback.
 */
package com.norviro.redcard.adapter;

import android.view.View;

class OutgoingVoiceClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    private final String[] strs;
    private final ChatViewHolder holder;

    OutgoingVoiceClickListener(ChatMessageAdapter adapter, String[] strs, ChatViewHolder holder) {
        this.adapter = adapter;
        this.strs = strs;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // playingHolder is updated only after the toggle, so during it playingHolder still names
        // the previous row, whose icon gets reset.
        adapter.toggleVoicePlayback(strs[1], holder);
        adapter.playingHolder = holder;
    }
}
