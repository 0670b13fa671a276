package com.norviro.redcard.dao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment makes its view, then its data, then binds its views, as BaseActivity does.
 */
public abstract class BaseFragment extends Fragment implements DataObserver {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is made first so that initView can find its children in it.
		View view = createView(inflater, container, savedInstanceState);
		// These run on every onCreateView, including when the fragment's view is rebuilt.
		initData();
		initView();
		return view;
	}

	@Override
	public void OnDataUpdate(Object data) {
	}

	public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initData();

	public abstract void initView();
}
