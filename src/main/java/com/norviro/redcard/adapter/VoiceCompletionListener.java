/*
 * Runs when an outgoing clip on audioPlayer ends: restores the right idle icon and clears
 * playingPath, so the next tap in playVoice plays the clip again instead of stopping it. The
 * player is kept because playVoice reuses it.
 */
package com.norviro.redcard.adapter;

import com.norviro.redcard.R;

import android.media.MediaPlayer;

import com.norviro.redcard.utils.Logger;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatMsgAdapter adapter;
    private final ChatMsgViewHolder holder;

    VoiceCompletionListener(ChatMsgAdapter adapter, ChatMsgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.info("end");
        holder.contentText
                .setCompoundDrawablesWithIntrinsicBounds(0,
                        0,
                        R.drawable.chatto_voice_playing, 0);
        adapter.playingPath = "";
    }
}
