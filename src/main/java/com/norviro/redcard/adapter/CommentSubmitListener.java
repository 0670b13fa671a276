/*
 * Handles the confirm button of the comment dialog. It validates the typed text, records which
 * entry is being commented on, and posts the comment tagged "comment".
 * FriendCircleAdapter.onAccessComplete then closes the dialog and reloads that entry's comments.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;

import java.util.HashMap;

class CommentSubmitListener implements View.OnClickListener {
	final CommentClickListener clickListener;
	private final int position;

	CommentSubmitListener(CommentClickListener pClickListener,
			int pPosition) {
		this.clickListener = pClickListener;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		clickListener.adapter.commentText = clickListener.adapter.commentDialog.getInputText();
		// Empty input only shows a toast and sends no request.
		if (StringUtils2.isEmpty(clickListener.adapter.commentText)) {
			ToastUtils.show(clickListener.adapter.activity, "至少写的什么吧");
			return;
		}
		// Saved before posting because the reply handler finds the entry to reload through
		// commentPosition, not through this listener.
		clickListener.adapter.commentPosition = position;
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken",
				SJLMApp.getAppData(clickListener.adapter.activity).getAccesstoken());
		params.put("friendCircleId", clickListener.adapter.friendCircles.get(position)
				.getFriendCircleId() + "");
		params.put("comment", clickListener.adapter.commentText);
		// The request goes through the adapter's viewHelper with a blocking progress dialog, and
		// the adapter itself receives the reply.
		clickListener.adapter.viewHelper.request().setTag("comment").setParams(params)
				.showDialog("正在评论...", false)
				.post(ApiUrls.commentFriendCircleUrl, clickListener.adapter);
	}
}
