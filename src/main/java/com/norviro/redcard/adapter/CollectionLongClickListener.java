/*
 * A long press on a collected item opens a confirmation dialog. The delete listener receives that
 * same dialog so it can dismiss it after sending the request.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.widget.ConfirmDialog;

class CollectionLongClickListener implements View.OnLongClickListener {

	final CollectionAdapter adapter;
	private final int position;

	CollectionLongClickListener(CollectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity);
		confirmDialog.show("提示", "是否删除该收藏", "取消", "确定", null,
				new CollectionDeleteListener(this, position, confirmDialog));
		return true;
	}
}
