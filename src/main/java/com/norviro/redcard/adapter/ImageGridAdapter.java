/*
 * Feeds one page of a grid of emoji images, where each page shows SJLMApp.pageSize images followed
 * by a delete icon in the last cell. The constructor copies the values of the app's emoji map into
 * a list, in the map's iteration order. getView picks an image from that list by page and
 * position.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 聊天用表情适配器
 */
public class ImageGridAdapter extends BaseAdapter {
	private int pageIndex = 0;
	private LayoutInflater inflater;
	private Map<String, Integer> resourceMap;
	/**
	 * Drawable ids in the emoji map's iteration order; an id's place in this list decides which
	 * page and cell show it.
	 */
	private List<Integer> resourceIds=new ArrayList<Integer>();

	public ImageGridAdapter(Context context, int pageIndex) {
		this.inflater = LayoutInflater.from(context);
		this.pageIndex = pageIndex;
		this.resourceMap = SJLMApp.getInstance().getEmojiMap();
		loadResourceIds();
	}
	
	private void loadResourceIds(){
		
		Set<Map.Entry<String, Integer>> set = resourceMap.entrySet();

		Iterator<Map.Entry<String, Integer>> it = set.iterator();
		while (it.hasNext()) {
			Entry<String, Integer> entry = it.next();
			resourceIds.add(entry.getValue());
		}
	}

	@Override
	public int getCount() {
		// Adds one extra cell for the delete icon after the page's images.
		return SJLMApp.pageSize + 1;
	}

	@Override
	public Object getItem(int position) {
		return resourceIds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder = null;
		if (convertView == null) {
			holder = new ImageViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_chat_facial_gridview_item, null, false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_facial_gv_iv);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		if (position == SJLMApp.pageSize) {
			holder.imageView.setImageResource(R.drawable.chat_facial_face_delete_icon_normal);
			holder.imageView.setBackgroundDrawable(null);
		} else {

			// Flat index across pages: with a pageSize of 20, page 2 position 5 gives 20 * 2 + 5 =
			// 45. Indexes of 107 or more get no image, which leaves blank cells.
			int index = SJLMApp.pageSize * pageIndex + position;
			if (index < 107) {
				holder.imageView.setImageResource(resourceIds.get(index));
			} else {
				holder.imageView.setImageDrawable(null);
			}

		}
		return convertView;
	}

}
