/*
 * Confirm-button handler for the rebate amount dialog. It parses the dialog's second field,
 * trimmed, as a double. Empty, unparsable or non-positive input shows a toast and leaves the
 * dialog open. A positive amount opens order confirmation through Navigator with the shop id,
 * passes the amount twice, and then dismisses the dialog.
 */
package com.norviro.redcard.eatplay.ui;

import android.view.View;

import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.PasswordDialog;

class RebateConfirmListener implements View.OnClickListener {
	final ShopDetailsActivity shopActivity;
	private final PasswordDialog dialog;

	RebateConfirmListener(ShopDetailsActivity shopActivity,
			PasswordDialog dialog) {
		this.shopActivity = shopActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (StringUtils2.isEmpty(dialog.getSecondText())) {
			ToastUtils.show(shopActivity, "请输入返利金金额");
		} else {
			// Text that is not a number is refused and the dialog stays open.
			double price;
			try {
				price = Double.valueOf(dialog.getSecondText().toString()
						.trim());
			} catch (NumberFormatException e) {
				ToastUtils.show(shopActivity,
						"请输入正确的返利金金额");
				return;
			}
			// For example, "0" or "-5" ends here, while "12.5" goes on to the order screen.
			if (price <= 0.0) {
				ToastUtils.show(shopActivity,
						"请输入正确的返利金金额");
			} else {
				Navigator.openEConfirmOrder(
						shopActivity, "-1", shopActivity.shopId,
						"15", 1, null, null, price, price, "1");
				dialog.dismiss();
			}
		}
	}
}
