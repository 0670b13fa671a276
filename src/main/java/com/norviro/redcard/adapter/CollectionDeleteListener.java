/*
 * Runs when the user confirms deletion: it posts the goods id and access token to the delete
 * endpoint, then closes the dialog.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.widget.ConfirmDialog;

import java.util.HashMap;

class CollectionDeleteListener implements View.OnClickListener {

	private final int position;
	private final ConfirmDialog dialog;
	final CollectionLongClickListener parent;

	CollectionDeleteListener(CollectionLongClickListener parent, int position, ConfirmDialog dialog) {
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Recorded before posting so the adapter's callback knows which row to drop when the
		// server answers.
		parent.adapter.deletePosition = position;
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("accessToken", SJLMApp.getAppData(parent.adapter.activity)
				.getAccesstoken());
		param.put("id", parent.adapter.collections.get(position).getGoodsId());
		// Object-valued params let the integer type travel alongside the string token.
		param.put("type", 1);
		parent.adapter.binder.request()
				.showDialog("正在删除...", false)
				.setObjectParams(param)
				.post(ApiUrls.deleteCollectionUrl,
						parent.adapter);
		dialog.dismiss();
	}
}
