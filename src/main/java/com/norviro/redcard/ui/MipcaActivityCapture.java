/*
 * Scans a barcode with the camera and returns its text to the calling screen. The preview surface
 * lifecycle drives the camera. hasSurface tells onResume whether to open the CameraManager driver
 * now or wait for surfaceCreated, and onPause stops the CaptureHandler and closes the driver. The
 * handler decodes frames and calls handleDecode, which beeps and vibrates, puts the text under the
 * "result" extra with RESULT_OK, and finishes the activity.
 */
package com.norviro.redcard.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.norviro.redcard.R;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.zxing.camera.CameraManager;
import com.norviro.redcard.zxing.decoding.CaptureHandler;
import com.norviro.redcard.zxing.decoding.InactivityTimer;
import com.norviro.redcard.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * 条码扫描界面
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback {	
	/**
	 * Built lazily in initCamera once the driver has opened, and set to null in onPause so each
	 * resume builds a new one.
	 */
	private CaptureHandler captureHandler;	
	private ViewfinderView viewfinderView;
	/**
	 * True from surfaceCreated until surfaceDestroyed. While it is true, onResume opens the camera
	 * directly, because no new surfaceCreated callback will come.
	 */
	private boolean hasSurface;
	/**
	 * Passed to CaptureHandler when it is built. Both decode settings are set to null on every
	 * resume.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Worked out again on each resume from the ringer mode, and checked both when the player is
	 * built and when the beep plays.
	 */
	private boolean playBeep;
	private boolean vibrate;

	private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(MipcaActivityCapture.this);

	/**
	 * 初始化照相机
	 * @param surfaceHolder
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening fails with an IO or runtime error, the method returns without a handler. No
		// decoding then happens, and getHandler returns null.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		// Keeps one handler per resume cycle, so a second initCamera call before onPause does not
		// build another.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(MipcaActivityCapture.this, decodeFormats,
					characterSet);
		}
	}

	/**
	 * 初始化音效
	 */
	private void initBeepSound() {
		// The player is built at most once, and only while beeping is enabled. Later resumes that
		// find a player already built skip this block.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				// Plays the beep straight from the raw resource's offset and length inside the
				// package file. If setup fails with an IOException, the player is dropped, so only
				// vibration remains.
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// Sets both channels to one tenth of the stream volume.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	/**
	 * 播放提示音并震动
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 milliseconds.
			vibrator.vibrate(200);
		}
	}
    
    public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while the activity is paused or when the camera could not be opened.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}
	/**
	 * 处理扫描结果
	 * @param result
	 * @param barcode
	 */
    public void handleDecode(Result result, Bitmap barcode) {
		// Resets the inactivity timer, since a scan counts as activity.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String resultString = result.getText();
		
		// An empty result shows a toast and finishes without setResult, so the caller receives the
		// default RESULT_CANCELED.
		if (resultString.equals("")) {    		
    		Toast.makeText(MipcaActivityCapture.this, "Scan failed!", Toast.LENGTH_SHORT).show();
    	}else {
    		Intent resultIntent = new Intent();
    		Bundle bundle = new Bundle();
    		// The caller reads the decoded text from the "result" extra.
    		bundle.putString("result", resultString);    		
    		Log.e("mynew",resultString);
    		resultIntent.putExtras(bundle);   		
        	this.setResult(RESULT_OK, resultIntent);
    	}
    	MipcaActivityCapture.this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		// Must run before any CameraManager.getInstance call in onResume or initCamera.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);	
		ViewHelper helper=new ViewHelper(this);
		helper.setSubtitle("二维码扫描").setButtonClickListener(new TitleBarListener(this)).hideIcon();
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);		
	}	
	
	@Override
	protected void onDestroy() {
		// Shuts the inactivity timer down before the activity is destroyed.
		inactivityTimer.shutdown();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();		
		// The handler is stopped before the camera driver is closed.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Any ringer mode other than normal turns the beep off. This check runs before
		// initBeepSound, so no player is built in silent or vibrate mode.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		// Vibration stays on whatever the ringer mode is.
		vibrate = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps a repeated surfaceCreated call from opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag makes the next onResume register for surfaceCreated again instead of
		// opening the camera at once.
		hasSurface = false;

	}

}
