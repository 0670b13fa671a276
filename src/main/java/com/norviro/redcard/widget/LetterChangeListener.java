package com.norviro.redcard.widget;

public abstract interface LetterChangeListener {
	/**
	 * Called with the letter ("A".."Z" or "#") that the finger is now on in the SideBar.
	 */
	public abstract void onLetterChanged(String letter);
}
