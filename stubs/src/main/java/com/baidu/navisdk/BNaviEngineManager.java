// Stand-in for the Baidu navigation SDK's BNaviEngineManager (com.baidu.navisdk), written from
// this app's calls.
package com.baidu.navisdk;

/**
 * The navigation engine.
 */
public class BNaviEngineManager {

	/** Told how the engine's start-up goes. */
	public interface NaviEngineInitListener {
		void engineInitStart();

		void engineInitSuccess();

		void engineInitFail();
	}
}
