package com.norviro.redcard.vipstore.ui;

import android.view.View;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.PasswordDialog;

/**
 * Applies the rebate amount typed in the dialog: it must be above zero and within the rebate
 * balance. The amount is taken off the price and the rebate button shows as applied.
 */
class RebateDialogConfirmListener implements View.OnClickListener {

	final VConfirmOrderActivity activity;
	private final PasswordDialog dialog;

	RebateDialogConfirmListener(VConfirmOrderActivity activity, PasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// The dialog is in plain-input mode, which shows its second input.
		String input = dialog.getSecondText();
		if (StringUtils2.isEmpty(input)) {
			ToastUtils.show(activity, "请输入返利金金额");
			return;
		}
		double amount;
		try {
			// parseDouble trims surrounding spaces and accepts forms such as "1e2", which is 100.
			amount = Double.parseDouble(input);
		} catch (NumberFormatException e) {
			ToastUtils.show(activity, "请输入正确的返利金金额");
			return;
		}
		if (amount <= 0) {
			ToastUtils.show(activity, "请输入正确的返利金金额");
			return;
		}
		// An amount equal to the whole balance is allowed.
		if (amount > activity.rebateAccount) {
			ToastUtils.show(activity, "返利金余额不足");
			return;
		}
		// Reached only when every check passes. A failed check returns with the dialog still open
		// and nothing changed.
		activity.rebateUsed = amount;
		activity.rebateApplied = true;
		activity.viewHelper.selectView(R.id.all_rebate_btn2).setBackgroundResource(R.drawable.add_select);
		activity.refreshPriceView();
		dialog.dismiss();
	}
}
