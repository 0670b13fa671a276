/*
 * Ends a clip played after a download: it releases the player, clears the adapter's playing flag
 * and resets the downloaded row's icon, reaching adapter and holder through the task.
 */
package com.norviro.redcard.adapter;

import android.media.MediaPlayer;

import com.norviro.redcard.R;

class VoiceDownloadCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceDownloadTask task;

    VoiceDownloadCompletionListener(VoiceDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.stop();
        player.release();
        task.adapter.playing = false;
        task.holder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.incoming_audio_anim, 0, 0, 0);
    }
}
