/*
 * Completion handler for incoming clips started by VoiceClickListener. It stops and releases that
 * clip's player and clears voicePlaying, so a new clip or download may start. It also puts the
 * left idle icon back on the row.
 */
package com.norviro.redcard.adapter;

import com.norviro.redcard.R;

import android.media.MediaPlayer;

import com.norviro.redcard.utils.Logger;

/**
 * 关闭语音播放的动画
 */
class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceClickListener parentListener;
    private final ChatMsgViewHolder holder;

    VoicePlayCompletionListener(VoiceClickListener parentListener, ChatMsgViewHolder holder) {
        this.parentListener = parentListener;
        this.holder = holder;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.stop();
        mp.release();
        parentListener.adapter.voicePlaying = false;
        Logger.debug("voice3", "voice is paly completion");

        holder.contentText
                .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.chatto_voice_playing_left, 0, 0, 0);

    }
}
