/*
 * Toggles the like on one feed entry. If the entry is already liked, it posts a cancel request
 * tagged cancelLove; otherwise it posts a like request tagged love. Both requests carry the access
 * token and the entry id, and the adapter handles the reply by updating isLike.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class LikeClickListener implements View.OnClickListener {
	final FriendCircleAdapter adapter;
	private final int position;

	LikeClickListener(FriendCircleAdapter adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		// Recorded first because the reply handler finds the entry through clickedPosition.
		adapter.clickedPosition = position;
		if (adapter.friendCircles.get(position).getIsLike() == 1) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken",
					SJLMApp.getAppData(adapter.activity).getAccesstoken());
			params.put("friendCircleId", adapter.friendCircles.get(position)
					.getFriendCircleId() + "");
			adapter.viewHelper.request().setTag("cancelLove").setParams(params)
					.post(ApiUrls.cancelSomePraiseUrl, adapter);
		} else {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken",
					SJLMApp.getAppData(adapter.activity).getAccesstoken());
			params.put("friendCircleId", adapter.friendCircles.get(position)
					.getFriendCircleId() + "");
			adapter.viewHelper.request().setTag("love").setParams(params)
					.post(ApiUrls.somePraiseUrl, adapter);
		}
	}
}
