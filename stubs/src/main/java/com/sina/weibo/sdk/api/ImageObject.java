// Stand-in for the Weibo SDK's ImageObject (com.sina.weibo.sdk.api), written from this app's
// calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * The picture of a Weibo share.
 */
public class ImageObject {
	public String actionUrl;
	public Bitmap image;

	public void setImageObject(Bitmap bitmap) {
		image = bitmap;
	}
}
