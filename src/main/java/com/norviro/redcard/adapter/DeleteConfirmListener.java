/*
 * Confirm-button handler for deleting a shop collection. It records on the adapter which row is
 * being deleted, then posts a delete request carrying the access token, the shop id and type 1,
 * and closes the dialog.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

class DeleteConfirmListener implements OnClickListener {
	final ShopCollectionLongClickListener longClickListener;
	private final int position;
	private final ConfirmDialog dialog;

	DeleteConfirmListener(ShopCollectionLongClickListener longClickListener,
			int position, ConfirmDialog dialog) {
		this.longClickListener = longClickListener;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Must be set before posting, because the adapter's onAccessComplete removes whichever
		// position this field holds when the request succeeds.
		longClickListener.adapter.pendingDeletePosition = this.position;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("accessToken", SJLMApp
				.getAppData(longClickListener.adapter.activity).getAccesstoken());
		params.put("shopId", longClickListener.adapter.collections.get(position).getShopId());
		params.put("type", 1);
		
		// The adapter is passed as the callback, so the result arrives in its onAccessComplete.
		longClickListener.adapter.viewHelper.request().showDialog("正在删除...", false)
				.setObjectParams(params).post(ApiUrls.deleteShopCollectionUrl, longClickListener.adapter);
		dialog.dismiss();
	}
}
