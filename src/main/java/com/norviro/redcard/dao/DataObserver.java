/*
 * Callback for objects broadcast by DataObserverManager.dispatchData to every registered observer.
 */
package com.norviro.redcard.dao;

public interface DataObserver {

	public void OnDataUpdate(Object data);
	
}
