// Stand-in for the Baidu navigation SDK's IBNTTSPlayerListener (com.baidu.navisdk.comapi.tts),
// written from this app's calls.
package com.baidu.navisdk.comapi.tts;

/**
 * Speaks for the navigator and hears of phone calls.
 */
public interface IBNTTSPlayerListener {
	int getTTSState();

	int playTTSText(String text, int priority);

	void phoneCalling();

	void phoneHangUp();
}
