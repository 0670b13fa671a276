/*
 * Ends a received clip that IncomingVoiceClickListener started directly. It stops and releases the
 * finished player, clears the adapter's playing flag so the next tap starts fresh, and sets the
 * row back to the idle received-voice icon.
 */
package com.norviro.redcard.adapter;

import android.media.MediaPlayer;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.Logger;

class VoiceClickCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * Used only to reach the adapter through the listener's field.
     */
    final IncomingVoiceClickListener listener;
    private final ChatViewHolder holder;

    VoiceClickCompletionListener(IncomingVoiceClickListener listener, ChatViewHolder holder) {
        this.listener = listener;
        this.holder = holder;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        player.stop();
        player.release();
        listener.adapter.playing = false;

        Logger.debug("voice3", "voice is paly completion");
        holder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.incoming_audio_anim, 0, 0, 0);
    }
}
