/*
 * Handles a tap on an incoming voice bubble: stops any clip already playing, then plays this
 * message's cached file or fetches it first. Playback state lives on the adapter (voicePlayer,
 * voicePlaying, voiceLoading, playingPath, lastHolder) and is shared with InboundVoiceDownloadTask
 * and the completion listeners.
 */
package com.norviro.redcard.adapter;

import com.norviro.redcard.R;

import android.media.MediaPlayer;
import android.view.View;

import com.norviro.redcard.AppConfig;
import com.norviro.redcard.entitys.ChatMsg;
import com.norviro.redcard.utils.AudioUtils;
import com.norviro.redcard.utils.FileUtils;
import com.norviro.redcard.utils.Logger;

import java.io.File;

/**
 * Plays incoming voice; parts is {duration, url or Base64 recording}, and the file is cached under
 * rootDir/voice/<date>.amr.
 */
class VoiceClickListener implements View.OnClickListener {
    final ChatMsgAdapter adapter;
    private final ChatMsgViewHolder holder;
    private final ChatMsg msg;
    private final String[] parts;

    VoiceClickListener(ChatMsgAdapter adapter, ChatMsgViewHolder holder, ChatMsg chatMsg, String[] result) {
        this.adapter = adapter;
        this.holder = holder;
        this.msg = chatMsg;
        this.parts = result;
    }
    @Override
    public void onClick(View v) {
        // The playing icon shows at once; the stop branch and the completion listeners put the
        // idle icon back.
        holder.contentText
                .setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.chatfrom_voice_playing,
                        0,
                        0,
                        0);
        String saveDir = AppConfig.BASE_PATH + "/voice/" + msg.getDate() + ".amr";
        String fileUrl = parts[1];

        // A clip is playing or downloading: the previous row's icon is reset, the player stopped
        // and the flag cleared. When playingPath equals this clip's path, the tap only stops it.
        if (adapter.voicePlaying) {
            Logger.debug("voice3", "isPlaying:" + adapter.voicePlaying);
            // 关闭上次的动画
            if (adapter.lastHolder != null) {
                adapter.lastHolder.contentText
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.chatto_voice_playing_left,
                                0,
                                0,
                                0);
            }
            adapter.lastHolder = holder;
            if (adapter.voicePlayer != null && adapter.voicePlayer.isPlaying()) {
                adapter.voicePlayer.stop();
                adapter.voicePlayer.release();
            }
            adapter.voicePlaying = false;
            if (adapter.playingPath.equals(saveDir)) {
                Logger.debug("voice3", "oldPath:" + adapter.playingPath);
                Logger.debug("voice3", "path:" + saveDir);
                return;

            }
        }

        FileUtils.makeDirs(AppConfig.BASE_PATH + "/voice");
        File file = new File(saveDir);
        // The sender puts the recording itself in the body, Base64 encoded: it is written to the
        // cache path once and then plays from there like a downloaded file.
        if (!file.exists() && !fileUrl.startsWith("http")) {
            AudioUtils.decodeToFile(fileUrl, file);
        }
        // A download starts only when the file is missing and no download or playback is active.
        // Both flags are set first, so further taps launch no second task. Argument order matches
        // downloadVoice's args[0..3].
        if (!file.exists() && !adapter.voiceLoading && !adapter.voicePlaying) {

            adapter.voiceLoading = true;
            adapter.voicePlaying = true;
            Logger.debug("voice", "voice is downloading");
            InboundVoiceDownloadTask task = new InboundVoiceDownloadTask(adapter);
            task.execute(fileUrl, saveDir, holder, parts[0]);
        } else {
            // Plays saveDir directly; a failure here, such as a file not yet present, only clears
            // voicePlaying.
            Logger.debug("voice2", "i wanted opend the path:" + saveDir);
            adapter.voicePlayer = new MediaPlayer();
            adapter.playingPath = saveDir;

            try {
                adapter.voicePlayer.setDataSource(saveDir);
                adapter.voicePlayer.prepare();
                adapter.voicePlayer.start();
                adapter.voicePlaying = true;
                // Releases the player and resets the row's icon when the clip ends.
                VoicePlayCompletionListener listener = new VoicePlayCompletionListener(this, holder);
                adapter.voicePlayer.setOnCompletionListener(listener);

            } catch (Exception e) {
                adapter.voicePlaying = false;

                e.printStackTrace();
            }
            adapter.lastHolder = holder;
        }
    }
}
