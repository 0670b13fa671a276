/*
 * Downloads a received voice file over HTTP in the background and plays it on the main thread once
 * it is saved. doInBackground forwards its positional parameters to downloadVoice, which writes
 * the response body to the local path and records it in localPath. onPostExecute then calls
 * playDownloadedVoice, which plays localPath through a new adapter voicePlayer. The holder is kept
 * from the parameters so the completion listener can reset that row's icon.
 */
package com.norviro.redcard.adapter;

import android.media.MediaPlayer;
import android.os.AsyncTask;

import com.norviro.redcard.AppConfig;
import com.norviro.redcard.utils.FileUtils;
import com.norviro.redcard.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class VoiceDownloadTask extends AsyncTask {
    final ChatMessageAdapter adapter;
    /**
     * Set just before writing starts, and set back to null when the download fails after that.
     */
    String localPath;
    /**
     * Length text passed as parameter 3.
     */
    String fileKey;
    ChatViewHolder holder;

    VoiceDownloadTask(ChatMessageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    /**
     * Runs on the worker thread. Only status 200 saves a file; any other status or an exception
     * returns null, and a file already started is deleted.
     */
    protected String downloadVoice(Object... params) {
        Logger.info("AT", "doInBackground(Params... params) called");
        holder = (ChatViewHolder) params[2];
        fileKey = (String) params[3];
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet getRequest = new HttpGet((String) params[0]);

            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {


                final HttpEntity entity = response.getEntity();
                InputStream inputStream = entity.getContent();

                long contentLength = entity.getContentLength();

                FileUtils.makeDirs(AppConfig.BASE_PATH + "/voice");

                FileUtils.deleteFile((String) params[1]);
                // localPath is set only after the delete, so the catch below deletes a file only
                // once this download has begun writing it.
                localPath = (String) params[1];

                final FileOutputStream fs = new FileOutputStream(
                        (String) params[1]);

                byte[] buff = new byte[1024];
                int len;
                long count = 0;
                while ((len = inputStream.read(buff)) != -1) {
                    fs.write(buff, 0, len);
                    count += len;
                    // The share of the known length written so far, so 512 of 2048 bytes gives 25.
                    int progress = (int) (((float) count / (float) contentLength) * 100);
                    this.publishProgress(new Integer[]{progress});
                }

                // downloading is cleared once every byte is written, before the stream is closed.
                adapter.downloading = false;
                fs.flush();
                fs.close();

                // The returned path reaches onPostExecute, but playDownloadedVoice reads the
                // localPath field, not this value.
                return localPath;

            }
        } catch (Exception e) {
            Logger.error("AT", e.getMessage());
            if (localPath != null) {
                FileUtils.deleteFile(localPath);
                localPath = null;
            }
        }
        return null;
    }

    /**
     * Runs on the main thread. A null localPath after a failed download makes new File throw, and
     * the catch then clears both flags.
     */
    protected void playDownloadedVoice(String result) {
        super.onPostExecute(result);

        try {

            File f = new File(localPath);
            Logger.debug("voice2", "i wanted opend the path:" + localPath);
            FileInputStream fis = new FileInputStream(f);

            adapter.voicePlayer = new MediaPlayer();

            // The file is opened as a stream and its descriptor given to the player. The stream is
            // closed only after prepare, start and the completion listener.
            adapter.voicePlayer.setDataSource(fis.getFD());
            adapter.voicePlayer.prepare();
            adapter.voicePlayer.start();
            adapter.playing = true;
            adapter.voicePlayer.setOnCompletionListener(new VoiceDownloadCompletionListener(this));
            fis.close();
        } catch (Exception e) {
            adapter.playing = false;
            adapter.downloading = false;
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to the superclass, so the percentages are not shown anywhere in this class.
     */
    protected void updateProgress(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    /**
     * The raw AsyncTask type works in Object, so these overrides cast and forward to the typed
     * helpers above.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return downloadVoice(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        playDownloadedVoice((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // The values arrive as the Integer[] that publishProgress was given, so the cast holds.
        updateProgress((Integer[]) values);
    }
}
