// Stand-in for the Baidu navigation SDK's BNTTSPlayer (com.baidu.navisdk.comapi.tts), written from
// this app's calls.
package com.baidu.navisdk.comapi.tts;

/**
 * Speech for navigation; there is no speech engine here, so nothing is said.
 */
public class BNTTSPlayer {

	public static void initPlayer() {
	}

	public static int getTTSState() {
		return 0;
	}

	public static int playTTSText(String text, int priority) {
		return 0;
	}
}
