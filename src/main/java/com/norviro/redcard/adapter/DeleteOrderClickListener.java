/*
 * Runs when the user confirms deleting an order. It records the row in the list adapter, posts a
 * delete request carrying the access token and order number, and closes the dialog. The adapter
 * itself receives the response.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.widget.ConfirmDialog;

import java.util.HashMap;

class DeleteOrderClickListener implements View.OnClickListener {
	final OrderLongClickListener parent;
	private final int position;
	private final ConfirmDialog dialog;

	DeleteOrderClickListener(OrderLongClickListener parent, int position,
			ConfirmDialog dialog) {
		this.parent = parent;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		// Must be set before posting, because OrderListAdapter.onAccessComplete removes the row at
		// pendingPosition when the call succeeds.
		parent.adapter.pendingPosition = position;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("accessToken",
				SJLMApp.getAppData(parent.adapter.activity).getAccesstoken());
		params.put("orderNum", parent.adapter.orders.get(position).getOrderNum());
		parent.adapter.helper.request().showDialog("正在删除...", false)
		.setObjectParams(params)
		.post(ApiUrls.deleteMyOrderInfoUrl, parent.adapter);
		dialog.dismiss();
	}
}
