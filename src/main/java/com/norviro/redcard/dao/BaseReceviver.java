/*
 * Broadcast receiver base that logs each construction and registers the new instance as a data
 * observer under its class name.
 */
package com.norviro.redcard.dao;

import android.content.BroadcastReceiver;

import com.norviro.redcard.net.DebugLog;

public abstract class BaseReceviver extends BroadcastReceiver implements DataObserver {

	public BaseReceviver() {
		DebugLog.info("BaseReceviver", "new:"+getClass().getName());
		DataObserverManager.register(this);
	}

}
