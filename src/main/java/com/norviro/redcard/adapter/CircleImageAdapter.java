/*
 * Feeds the image grid inside one feed entry. Each cell loads a CircleImage's URL into an
 * item_image view. A tap opens the photo viewer through ImageClickListener, which reads this
 * adapter's images and activity fields.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.CircleImage;
import com.norviro.redcard.utils.DiskCachedImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleImageAdapter extends BaseAdapter {

	List<CircleImage> images = new ArrayList<CircleImage>();
	Activity activity;

	public CircleImageAdapter(Activity a) {
		imageLoader = new DiskCachedImageLoader(a);
		this.activity = a;
	}

	public void setImages(List<CircleImage> pItems) {
		images = pItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to setImages counts as empty.
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Both are overwritten on every getView call and only hold the most recently bound cell.
	 */
	CircleImageViewHolder holder = null;
	ViewWrapper viewHelper = null;
	private DiskCachedImageLoader imageLoader;

	@Override
	public View getView(int pPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_image, null);
			holder = new CircleImageViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CircleImageViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.imageView).setImageUrl(
				images.get(pPosition).getMessageImage());
		// The whole cell is clickable. The listener keeps this position so the viewer opens on the
		// tapped image.
		viewHelper.wrap(convertView).setOnClick(
				new ImageClickListener(this, pPosition));
		return convertView;
	}
}
