package com.norviro.redcard;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.norviro.redcard.net.RequestManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The network layer: images from the server's URLs reach their views.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	/**
	 * Each test ends with its requests cancelled and the main looper run. No answer from this
	 * image load then reaches the next test's screens.
	 */
	@Rule
	public final TestRule quiet = Screens.quiet();

	@Test
	public void anImageViewShowsTheImageAtItsUrl() {
		// As on a device, external storage is there: the image queue keeps its cache on it.
		Screens.host();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		RequestManager.loadImage(view, TestServer.get().imageUrl("head"));
		// The placeholder shows first (24 px); the server's image is 64 px.
		Screens.waitFor(() -> ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 64);
	}
}
