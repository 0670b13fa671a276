/*
 * Plays a received voice clip on tap through the adapter's shared voicePlayer. A tap first stops a
 * clip it started, and a second tap on the same clip acts as stop. The adapter's playing,
 * downloading and playingPath fields tie it to VoiceDownloadTask and the two completion listeners,
 * which clear playing and reset the icon when a clip ends.
 */
package com.norviro.redcard.adapter;

import android.media.MediaPlayer;
import android.view.View;

import com.norviro.redcard.AppConfig;
import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GroupMsg;
import com.norviro.redcard.utils.AudioUtils;
import com.norviro.redcard.utils.FileUtils;
import com.norviro.redcard.utils.Logger;

import java.io.File;

/**
 * This handles taps on received voice. It plays a cached file under BASE_PATH/voice that is named
 * after the message date, written from the message's Base64 recording or downloaded first.
 */
class IncomingVoiceClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    private final ChatViewHolder holder;
    private final GroupMsg message;
    /**
     * Split voice content: index 0 is the length, index 1 the URL or Base64 recording.
     */
    private final String[] strs;

    IncomingVoiceClickListener(ChatMessageAdapter adapter, ChatViewHolder holder, GroupMsg message, String[] strs) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.strs = strs;
    }

    @Override
    public void onClick(View v) {
        // Switches the row to the playing icon at once; a completion listener sets it back.
        holder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.voice_icon_from, 0, 0, 0);

        // Date 1000, for example, gives BASE_PATH/voice/1000.amr.
        String path = AppConfig.BASE_PATH + "/voice/" + message.getDate() + ".amr";

        String url = strs[1];
        // While a clip plays, this tap resets the previous row's icon and stops the player. If the
        // same file was playing, the tap ends here, acting as stop.
        if (adapter.playing) {
            Logger.debug("voice3", "isPlaying:" + adapter.playing);
            if (adapter.playingHolder != null) {
                adapter.playingHolder.messageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.incoming_audio_anim, 0, 0, 0);
            }
            // The tapped row becomes playingHolder before the same-file check, so the next tap
            // resets this row's icon.
            adapter.playingHolder = holder;
            adapter.playing = false;
            if (adapter.voicePlayer != null && adapter.voicePlayer.isPlaying()) {
                adapter.voicePlayer.stop();
                adapter.voicePlayer.release();
            }
            if (adapter.playingPath.equals(path)) {
                Logger.debug("voice3", "oldPath:" + adapter.playingPath);
                Logger.debug("voice3", "path:" + path);
                return;
            }
        }
        // The cache directory must exist before anything is decoded or downloaded into it.
        FileUtils.makeDirs(AppConfig.BASE_PATH + "/voice");

        File f = new File(path);
        // The sender puts the recording itself in the body, Base64 encoded: it is written to the
        // cache path once and then plays from there like a downloaded file.
        if (!f.exists() && !url.startsWith("http")) {
            AudioUtils.decodeToFile(url, f);
        }
        // While a download runs, a tap tries the local path directly. If that fails, playing is
        // cleared and the error printed.
        if (f.exists() || adapter.downloading) {
            Logger.debug("voice2", "i wanted opend the path:" + path);
            // A new player is created for every clip started here.
            adapter.voicePlayer = new MediaPlayer();
            adapter.playingPath = path;
            try {
                adapter.voicePlayer.setDataSource(path);
                adapter.voicePlayer.prepare();
                adapter.voicePlayer.start();
                adapter.playing = true;
                adapter.voicePlayer.setOnCompletionListener(new VoiceClickCompletionListener(this, holder));
            } catch (Exception e) {
                adapter.playing = false;
                e.printStackTrace();
            }
        } else {
            // Otherwise the file is fetched in the background. VoiceDownloadTask writes it to
            // path, plays it and clears downloading.
            adapter.downloading = true;
            Logger.debug("voice", "voice is downloading");
            VoiceDownloadTask task = new VoiceDownloadTask(adapter);
            // The parameters are positional: URL, local path, this row's holder and the length
            // text, in the order downloadVoice casts them.
            task.execute(url, path, holder, strs[0]);

        }
    }
}
