// Stand-in for the Baidu navigation SDK's BNavigatorTTSPlayer (com.baidu.navisdk.comapi.tts),
// written from this app's calls.
package com.baidu.navisdk.comapi.tts;

/**
 * Routes the navigator's speech to a listener; the stand-in navigator says nothing.
 */
public class BNavigatorTTSPlayer {

	public static void setTTSPlayerListener(IBNTTSPlayerListener listener) {
	}
}
