package com.norviro.redcard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norviro.redcard.ui.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The program's start (README, stubs/start.sh): the HTTP server replacement, then StartActivity
 * under Robolectric, run through to the screen it settles on, whose texts are printed and whose
 * picture is written to target/screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		System.out.println("HTTP server replacement on port " + TestServer.get().getPort());
		Screens.host();
		Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Each pass moves to the activity the current screen started and idles 3 s, so the loop
		// ends on the first screen that starts nothing.
		for (Activity next = screen; next != null; next = Screens.next(screen)) {
			screen = next;
			Screens.idle(3000);
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : Screens.texts(screen)) {
			System.out.println("  " + text);
		}
		View root = screen.getWindow().getDecorView();
		// Sized from the laid-out decor view, so the picture covers the whole window; a zero width
		// or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The system property screen.png overrides the file; the default path is relative to the
		// working directory.
		String path = System.getProperty("screen.png", "target/screen.png");
		FileOutputStream out = new FileOutputStream(path);
		// PNG is lossless, so the quality of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Picture: " + path);
	}
}
