/*
 * Downloads an incoming voice clip on a background thread, writes it to the cache path, then plays
 * it on the main thread through the adapter's voicePlayer. execute takes four arguments in order:
 * source URL, cache path, the row's holder, duration text. The result passed on is the saved path
 * or null. Flags set by VoiceClickListener before execute are cleared here.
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

// 异步任务下载和播放
class InboundVoiceDownloadTask extends AsyncTask {

    /**
     * Filled from the execute arguments in downloadVoice; the completion listener reads holder to
     * reset the row's icon.
     */
    ChatMsgViewHolder holder;
    String localPath;
    String duration;
    final ChatMsgAdapter adapter;

    InboundVoiceDownloadTask(ChatMsgAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    protected String downloadVoice(Object... args) {
        Logger.info("AT", "doInBackground(Params... params) called");
        String url = (String) args[0];
        holder = (ChatMsgViewHolder) args[2];
        duration = (String) args[3];
        try {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            // Only a 200 response is saved; any other status returns null and leaves the cache
            // file untouched.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                long total = entity.getContentLength();

                FileUtils.makeDirs(AppConfig.BASE_PATH + "/voice");
                String filePath = (String) args[1];
                FileUtils.deleteFile(filePath);
                // Set only once a response is accepted, so the catch below deletes a file only
                // when this run began writing it.
                this.localPath = filePath;

                FileOutputStream fos = new FileOutputStream((String) args[1]);
                byte[] buf = new byte[1024];
                int count = 0;
                int length = -1;
                while ((length = is.read(buf)) != -1) {
                    fos.write(buf, 0, length);
                    count += length;
                    // Bytes so far over Content-Length: 1024 of 4096 bytes gives 25.
                    int progress = (int) (((float) count / total) * ((float) 100));
                    publishProgress(new Integer[]{progress});
                }

                // voiceLoading clears on success; voicePlaying stays set for the playback that
                // follows.
                adapter.voiceLoading = false;
                fos.flush();
                fos.close();
                return localPath;
            }
        } catch (Exception e) {
            Logger.error("AT", e.getMessage());
            if (localPath != null) {
                FileUtils.deleteFile(localPath);
            }
        }
        return null;
    }

    /**
     * Runs even when the download failed; a null result then throws and resets both flags.
     */
    protected void onVoiceDownloaded(String result) {
        super.onPostExecute(result);

        try {
            File file = new File(result);
            Logger.debug("voice2", "i wanted opend the path:" + localPath);


            // The player reads through this stream's descriptor, which is closed only after
            // prepare and start.
            FileInputStream fis = new FileInputStream(file);
            adapter.voicePlayer = new MediaPlayer();
            adapter.voicePlayer.setDataSource(fis.getFD());

            adapter.voicePlayer.prepare();
            adapter.voicePlayer.start();

            adapter.voicePlaying = true;

            // The listener gets this task to reach the adapter flags and the row's holder.
            adapter.voicePlayer.setOnCompletionListener(new InboundVoiceDownloadCompletionListener(this));

            fis.close();

        } catch (Exception e) {
            adapter.voicePlaying = false;
            adapter.voiceLoading = false;
            e.printStackTrace();

        }
    }

    protected void reportProgress( Integer... values){
        super.onProgressUpdate(values);
    }
    @Override
    protected Object doInBackground(Object... args) {
        return downloadVoice(args);
    }
    @Override
    protected void onPostExecute(Object result) {
        onVoiceDownloaded((String)result);
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    @Override
    protected void onProgressUpdate(Object... values) {
        // publishProgress receives an Integer[] itself, so the varargs array here is an Integer[]
        // at runtime and the cast holds.
        reportProgress((Integer[])values);
    }
}
