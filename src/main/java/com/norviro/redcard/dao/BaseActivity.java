/*
 * Base activity that registers each instance with DataObserverManager under its class name, hands
 * it to SJLMApp.pushActivity, and finishes on a fast rightward swipe. onCreate times
 * createActivity, registers the instance, then calls initData before initView. The static helpers
 * find or finish the registered instance of a class.
 */
package com.norviro.redcard.dao;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.norviro.redcard.MainActivity;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.utils.PerformanceTrace;

public abstract class BaseActivity extends Activity implements DataObserver {

	public void notifyData(Object data) {
		DataObserverManager.dispatchData(data);
	}
	
	@Override
	public void OnDataUpdate(Object data) {
		
	}

	/**
	 * Returns false when no instance is registered for the class; otherwise finishes it and drops
	 * its entry.
	 */
	public static boolean closeActivity(Class activityClass){
		boolean hasActivity=false;
		Activity activity=null;
		try {
			activity=(Activity) DataObserverManager.findObserver(activityClass);
		} catch (Exception e) {
		}
		if(activity!=null){
			activity.finish();
			DataObserverManager.unregister(activityClass);
			hasActivity=true;
		} else {
			hasActivity=false;
		}
		return hasActivity;
	}
	
	public static  Activity getActivity(Class activityClass){
		Activity activity=null;
		try {
			activity=(Activity) DataObserverManager.findObserver(activityClass);
		} catch (Exception e) {
		}
		return activity;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String name=getClass().getName();
		PerformanceTrace.begin();
		createActivity(savedInstanceState);
		PerformanceTrace.end(name+".create");
		try {
			Activity activity=(Activity) DataObserverManager.findObserver(getClass());
		} catch (Exception e) {
			
		}
		// Replaces any earlier instance of the same class, so only the newest is found or
		// notified.
		DataObserverManager.register(this);
		SJLMApp.getInstance().pushActivity(this);
		initData();
		initView();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public abstract void createActivity(Bundle savedInstanceState);
	
	public abstract void initView();
	
	public abstract void initData();
	
	@Override
	protected void onDestroy() {
		// Unregistering by class only happens when this instance is the one mapped to the name,
		// so a newer one of the same class stays registered.
		if (getActivity(getClass()) == this) {
			DataObserverManager.unregister(getClass());
		}
		SJLMApp.getInstance().removeActivity(this);
		super.onDestroy();
	}
	
	private static final int XSPEED_MIN = 200;
	private static final int XDISTANCE_MIN = 200; // 滑动X距离判断
	private float xDown, xMove; // 按下时的x，当前触摸时的x
	private long xstarttime; // 按下的时间
	private long xuptime; // 松开的时间

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDown = event.getRawX();
			xstarttime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			xMove = event.getRawX();
			// Checked on every move as well as on release, so a rightward drag can finish the
			// activity before the finger lifts.
			if (xMove > xDown) {
				xuptime = System.currentTimeMillis();
				float distanceX = xMove - xDown;
				long timeUsed = xuptime - xstarttime;
				// Speed is pixels per millisecond times 100: 300 px in 100 ms gives 300, past both
				// limits of 200.
				float xSpeed = (distanceX / timeUsed) * 100;
				if (distanceX > XDISTANCE_MIN && xSpeed > XSPEED_MIN) {
					// MainActivity never closes this way.
					if(!getClass().equals(MainActivity.class)){
						finish();
					}
				}
			}
			break;
		default:
			break;
		}

		// The event is never consumed.
		return false;
	}
}
