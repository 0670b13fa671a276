package com.norviro.redcard.ui;

import android.view.View;

import com.norviro.redcard.utils.DirUtils;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.ConfirmDialog;

/**
 * Confirms clearing the cache: the app's cache folder is deleted before the dialog closes.
 */
class ConfirmListener implements View.OnClickListener {
	final MoreActivity activity;
	private final ConfirmDialog dialog;

	ConfirmListener(MoreActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// deleteDir removes cacheDir itself as well and reports no failure, so the toast shows
		// either way.
		DirUtils.deleteDir(DirUtils.cacheDir);
		ToastUtils.show(activity, "清除缓存成功");
		dialog.dismiss();
	}
}
