/*
 * Opens a comment input dialog for one feed entry. The dialog is stored on the adapter so that
 * CommentSubmitListener can read its text and the adapter can dismiss it once the comment has been
 * posted.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.widget.InputDialog;

class CommentClickListener implements View.OnClickListener {
	final FriendCircleAdapter adapter;
	private final int position;

	CommentClickListener(FriendCircleAdapter adapter, int pPosition) {
		this.adapter = adapter;
		position = pPosition;
	}

	@Override
	public void onClick(View v) {
		adapter.commentDialog = new InputDialog(adapter.activity);
		adapter.commentDialog.showWithButtons("请输入评论内容", "评论", "", "取消", "确定", null,
				new CommentSubmitListener(this, position));
	}
}
