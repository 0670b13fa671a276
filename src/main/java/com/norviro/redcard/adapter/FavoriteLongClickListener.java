/*
 * On a long-press of a favorite row, shows a confirmation dialog whose confirm button is wired to
 * a FavoriteDeleteListener for that row.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.widget.ConfirmDialog;

class FavoriteLongClickListener implements View.OnLongClickListener {
    final FavoriteAdapter adapter;
    private final int position;

    FavoriteLongClickListener(FavoriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        ConfirmDialog dlg = new ConfirmDialog(adapter.activity);
        dlg.show("提示", "是否删除该收藏", "取消", "确定", null, new FavoriteDeleteListener(this, this.position, dlg));
        // Returning true consumes the long-press, so the row's click listener does not also fire.
        return true;
    }
}
