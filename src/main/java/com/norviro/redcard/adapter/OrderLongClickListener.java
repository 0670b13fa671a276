package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.widget.ConfirmDialog;

/**
 * Shows a confirm dialog for deleting the pressed order; its confirm button runs
 * DeleteOrderClickListener with this row's position.
 */
class OrderLongClickListener implements View.OnLongClickListener {
	final OrderListAdapter adapter;
	private final int position;

	OrderLongClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View arg0) {
		ConfirmDialog dialog = new ConfirmDialog(adapter.activity);
		dialog.show("提示", "是否删除该订单", "取消", "确定", null,
				new DeleteOrderClickListener(this, position, dialog));
		// Returning true consumes the long press, so the row's normal click does not also fire.
		return true;
	}
}
