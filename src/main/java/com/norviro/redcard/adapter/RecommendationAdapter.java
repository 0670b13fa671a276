/*
 * Shows Recommendation goods as rows with a name and an image sized to two thirds of the screen
 * width, loaded through DiskCachedImageLoader. Tapping a row opens the goods details through
 * RecommendationClickListener. setItems replaces the list and redraws.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.Recommendation;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DiskCachedImageLoader;
import com.norviro.redcard.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendationAdapter extends BaseAdapter {
	List<Recommendation> items=new ArrayList<Recommendation>();
	RecommendationViewHolder holder=null;
	ViewWrapper viewFinder=null;
	Activity activity;
	private int imageHeight;
	private LinearLayout.LayoutParams imageLayoutParams;

	private DiskCachedImageLoader imageLoader;

	public RecommendationAdapter(Activity activity) {
		this.activity=activity;

		imageLoader = new DiskCachedImageLoader(activity);
		// Height is two thirds of the screen width in pixels, in integer math, so a 1080 px wide
		// screen gives 720.
		imageHeight = (ScreenUtils.getScreenWidth(activity) * 2 / 3);
	}

	public void setItems(List<Recommendation> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
			convertView=LayoutInflater.from(activity).inflate(R.layout.recommendation_item, null);
			holder=new RecommendationViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(RecommendationViewHolder) convertView.getTag();
		}
		viewFinder=new ViewWrapper(convertView);
		viewFinder.wrap(holder.name).setText(items.get(position).getGoodsName());

		// Reads the image's layout params from the first bound row and sets their height once.
		// Later rows then reuse that same params object.
		if (imageLayoutParams == null) {
			imageLayoutParams = (LinearLayout.LayoutParams) viewFinder.wrap(holder.image).getView()
					.getLayoutParams();
			imageLayoutParams.height = imageHeight;
		}
		if (imageLayoutParams != null) {
			viewFinder.wrap(holder.image).getView().setLayoutParams(imageLayoutParams);
		}
		String imageUrl = items.get(position).getGoodsImage();
		// Tags the image view with its URL so the loader can match a loaded bitmap to the row that
		// asked for it.
		holder.image.setTag(imageUrl);
		// An empty or null URL skips loading, leaving whatever image the view already shows.
		if (!TextUtils.isEmpty(imageUrl)) {
			// Sets the bitmap here only when loadBitmap returns one directly.
			Bitmap bitmap=imageLoader.loadBitmap(holder.image, imageUrl);
			if (bitmap!=null) {
				if (holder.image.getTag().equals(imageUrl)) {
					holder.image.setImageBitmap(bitmap);
				}else {
					holder.image.setBackgroundResource(R.drawable.avatar_default_round);
				}
			}
		}
		viewFinder.wrap(convertView).setOnClick(new RecommendationClickListener(this, position));
		return convertView;
	}
}
