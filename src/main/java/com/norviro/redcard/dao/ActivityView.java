/*
 * Abstract view component with a name, a View factory, and init, resume and release callbacks.
 */
package com.norviro.redcard.dao;

import android.app.Activity;
import android.view.View;

public abstract class ActivityView {
	
	public ActivityView(Activity activity){
	}

	public abstract String getName();
	
	public abstract View createView();
	
	public abstract void init();

	public abstract void onResume();

	public abstract void release();

}
