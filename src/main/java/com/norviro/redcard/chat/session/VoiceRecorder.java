/*
 * Records microphone audio to an AMR narrowband file through one MediaRecorder held in a field.
 * beginRecording makes sure the voice directory exists, builds a path from the given name and
 * passes it to startRecording. startRecording creates, configures, prepares and starts the
 * recorder, but only when external storage is mounted and no recorder is active. stopRecording
 * stops and releases it and clears the field so recording can begin again, while getAmplitude
 * reads the peak level whenever the field is set.
 */
package com.norviro.redcard.chat.session;

import android.media.MediaRecorder;
import android.os.Environment;

import com.norviro.redcard.utils.DirUtils;
import com.norviro.redcard.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 录音工具类
 */
public class VoiceRecorder {

    /**
     * Set by startRecording and cleared only by stopRecording, and a non-null value makes
     * startRecording skip creating another recorder.
     */
    private MediaRecorder recorder = null;
    private double lastAmplitude = 0;

    private void startRecording(String filePath) {
        Logger.info("start record-->" + filePath);
        // With storage not mounted nothing is recorded, yet beginRecording still returns the path.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Logger.info("record stop");
        } else {
            // 开始录音
            /* ①Initial：实例化MediaRecorder对象 */
        	
            if (recorder == null) {
                recorder = new MediaRecorder();

                //设置音频录制的声音来源
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置录制的音频输出格式
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //设置音频的编码格式
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                //设置录制音频的通道数
                recorder.setAudioChannels(1);
                //设置录制音频的编码比特率
                recorder.setAudioEncodingBitRate(4000);
                //设置录音保存的文件
                recorder.setOutputFile(filePath);

                /* ②准备 */
                try {
                    // prepare has to follow every setter and come before start, and if either call
                    // throws, the exception is only printed and the field stays assigned until
                    // stopRecording runs.
                    recorder.prepare();
                    /* ③开始 */
                    recorder.start();
                    lastAmplitude = 0;
                    Logger.info("recording...");
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String beginRecording(String toChatUsername) {
        File file = new File(DirUtils.basePath + "voice/");
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A name always maps to the same file, so "bob" gives basePath + "voice/bob.amr" on every
        // call.
        String recordPath = DirUtils.basePath + "voice/" + toChatUsername + ".amr";
        startRecording(recordPath);
        return recordPath;
    }

    public void stopRecording() {

        if (this.recorder != null) {
            try {
                this.recorder.setOnErrorListener(null);
                this.recorder.setPreviewDisplay(null);
                this.recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // release runs even when stop throws, and nulling the field lets the next
                // startRecording build a fresh recorder.
                this.recorder.release();
                this.recorder = null;
            }
        }
    }

    public double getAmplitude() {
        if (recorder != null) {
            // getMaxAmplitude gives the peak since its previous call, so 13500 / 2700.0 returns
            // 5.0, and 0 is returned when no recorder exists.
            return (recorder.getMaxAmplitude()) / 2700.0;
        } else
            return 0;
    }
}
