/*
 * Callback through which a banner reports the page index the user tapped.
 */
package com.norviro.redcard.widget;

public abstract interface BannerClickListener {
	public abstract void onIndexSelected(int paramInt);
}
