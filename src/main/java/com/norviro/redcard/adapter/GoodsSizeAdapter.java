/*
 * Lists VDetailsSize entries as one text line each and returns the tapped entry to the calling
 * activity through SizeClickListener. The items and activity fields are package-private so that
 * listener can read them. setItems replaces the list and triggers a redraw.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.VDetailsSize;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class GoodsSizeAdapter extends BaseAdapter {
	List<VDetailsSize> items=new ArrayList<VDetailsSize>();
	SizeViewHolder holder=null;
	ViewWrapper viewFinder=null;
	Activity activity;

	public GoodsSizeAdapter(Activity activity) {
		this.activity=activity;
	}

	/**
	 * Keeps the given list, with no copy made, so later changes by the caller show up on the next
	 * redraw.
	 */
	public void setItems(List<VDetailsSize> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so setItems(null) shows no rows instead of throwing.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView=LayoutInflater.from(activity).inflate(R.layout.size_item, null);
			holder=new SizeViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(SizeViewHolder) convertView.getTag();
		}
		viewFinder=new ViewWrapper(convertView);
		// Row text is the model, a tab, then the size, e.g. "M\t170".
		viewFinder.wrap(holder.model).setText(items.get(position).getModel()+"\t"+items.get(position).getSize());
		// Makes the whole row clickable, with a listener bound to this position.
		viewFinder.wrap(convertView).setOnClick(new SizeClickListener(this, position));
		return convertView;
	}
}
