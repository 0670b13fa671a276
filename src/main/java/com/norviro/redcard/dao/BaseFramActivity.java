package com.norviro.redcard.dao;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.norviro.redcard.SJLMApp;

/**
 * BaseActivity for screens that hold fragments: the same order of creation and registration.
 */
public abstract class BaseFramActivity extends FragmentActivity implements DataObserver {

	public void notifyData(Object data) {
		DataObserverManager.dispatchData(data);
	}

	/**
	 * Does nothing here; a subclass overrides it to act on data sent through notifyData.
	 */
	@Override
	public void OnDataUpdate(Object data) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view comes first, and initData runs before initView so initView can use what
		// initData read.
		createActivity(savedInstanceState);
		DataObserverManager.register(this);
		SJLMApp.getInstance().pushActivity(this);
		initData();
		initView();
	}

	public abstract void createActivity(Bundle savedInstanceState);

	public abstract void initView();

	public abstract void initData();

	@Override
	protected void onDestroy() {
		// Only the instance mapped to the class unregisters it, so a newer one stays registered.
		if (DataObserverManager.findObserver(getClass()) == this) {
			DataObserverManager.unregister(getClass());
		}
		// Pairs with pushActivity in onCreate. It runs whether or not the observer was
		// unregistered above.
		SJLMApp.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
