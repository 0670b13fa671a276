/*
 * Long-press handler for a collection row that asks for confirmation before deleting. The cancel
 * button is given no listener. Returning true consumes the press, so no ordinary click follows it.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.norviro.redcard.widget.ConfirmDialog;

class ShopCollectionLongClickListener implements OnLongClickListener {
	final ShopCollectionAdapter adapter;
	private final int position;

	ShopCollectionLongClickListener(ShopCollectionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {

		ConfirmDialog confirmDialog = new ConfirmDialog(adapter.activity);
		confirmDialog.show("提示", "是否删除该收藏", "取消", "确定",
				null, new DeleteConfirmListener(this, position, confirmDialog));
		return true;
	}

}
