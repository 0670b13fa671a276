// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location), written from this
// app's calls.
package com.baidu.location;

/**
 * Receives position fixes.
 */
public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
