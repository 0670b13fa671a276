/*
 * Runs when the delete confirmation is accepted. It stores the row position on the adapter, posts
 * a deletion request for that good, and closes the dialog.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.widget.ConfirmDialog;

import java.util.HashMap;

class FavoriteDeleteListener implements View.OnClickListener {
    final FavoriteLongClickListener listener;
    private final int position;
    private final ConfirmDialog dlg;

    FavoriteDeleteListener(FavoriteLongClickListener listener, int position, ConfirmDialog dlg) {
        this.listener = listener;
        this.position = position;
        this.dlg = dlg;
    }

    public void onClick(View v) {
        // Must be set before posting, so that onAccessComplete removes the right row when the
        // response arrives.
        this.listener.adapter.pendingDeletePosition = this.position;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("accessToken", SJLMApp.getAppData(this.listener.adapter.activity).getAccesstoken());
        params.put("id", this.listener.adapter.favorites.get(this.position).getGoodsId());
        params.put("type", 0);
        // The adapter is passed as the callback and receives the result in onAccessComplete.
        this.listener.adapter.viewHelper.request().showDialog("正在删除...", false).setObjectParams(params).post(ApiUrls.deleteCollectionUrl, this.listener.adapter);
        this.dlg.dismiss();
    }
}
