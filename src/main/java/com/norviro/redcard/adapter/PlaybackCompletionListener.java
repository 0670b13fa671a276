/*
 * Restores the idle icon on a sent voice row when audioPlayer finishes. It also clears
 * playingPath, so the next tap on that clip plays it again instead of stopping.
 */
package com.norviro.redcard.adapter;

import android.media.MediaPlayer;

import com.norviro.redcard.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ChatMessageAdapter adapter;
    private final ChatViewHolder holder;

    PlaybackCompletionListener(ChatMessageAdapter adapter, ChatViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        holder.messageText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.gv_right, 0);//语音播放完毕，恢复图标
        adapter.playingPath = "";
    }
}
