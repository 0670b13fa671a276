/*
 * Prepared callback for outgoing clips: starts the adapter's shared audioPlayer, the player
 * playVoice registers it on, and switches the row to the right playing icon.
 */
package com.norviro.redcard.adapter;

import com.norviro.redcard.R;

import android.media.MediaPlayer;

/**
 * 图片执行动画
 */
class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    final ChatMsgAdapter adapter;
    private final ChatMsgViewHolder holder;

    VoicePreparedListener(ChatMsgAdapter adapter, ChatMsgViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        adapter.audioPlayer.start();
        holder.contentText
                .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.chatfrom_voice_playing_right, 0);
    }
}
