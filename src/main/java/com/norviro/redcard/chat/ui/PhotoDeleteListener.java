/*
 * Deletes one friend-circle photo at a fixed grid position. It removes the bitmap, path and image
 * record at that index, rebuilds the grid and posts a delete request carrying the image's id.
 */
package com.norviro.redcard.chat.ui;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class PhotoDeleteListener implements View.OnClickListener {

	final PhotoGridAdapter adapter;
	private final int position;
	
	PhotoDeleteListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PhotoActivity.bitmaps.remove(position);

		// A slot that has not been loaded yet is null and is skipped. A loaded bitmap is recycled
		// to free its pixels before removal.
		if (adapter.activity.bitmaps.get(position) != null) {
			adapter.activity.bitmaps.get(position).recycle();
		}
		adapter.activity.bitmaps.remove(position);
		adapter.activity.imagePaths.remove(position);
		adapter.activity.setupGridAdapter(true);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(adapter.activity).getAccesstoken());
		try {
			// The id is read before the record is removed. If building or posting the request
			// throws, the record stays in personImages while its bitmap and path are already gone.
			params.put("id", adapter.activity.personImages.get(position).getId() + "");
			adapter.activity.requestBuilder.request().setParams(params).setTag("delete").showDialog("正在删除...", false).post(ApiUrls.deleteMyFriendCircleImagesUrl, adapter.activity);

			adapter.activity.personImages.remove(position);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
