package com.norviro.redcard.vipstore.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.StringUtils2;

/**
 * Handles a pick in the carrier dialog: takes the fee and id of the row picked, shows them and
 * recomputes the prices, then closes the dialog.
 */
class ExpressItemClickListener implements AdapterView.OnItemClickListener {

	final VConfirmOrderActivity activity;
	private final AlertDialog dialog;

	ExpressItemClickListener(VConfirmOrderActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes expressList directly, so the dialog's rows must be in expressList's
		// order.
		activity.expressMoney = activity.expressList.get(position).getExpressMoney();
		activity.expressId = activity.expressList.get(position).getExpressId();
		activity.viewHelper.selectView(R.id.logistics).setText(activity.expressList.get(position).getExpressName());
		activity.viewHelper.selectView(R.id.express_price).setText(StringUtils2.formatPrice(activity.expressMoney));
		activity.viewHelper.selectView(R.id.express).setText(StringUtils2.formatPrice(activity.expressMoney));
		// Runs after expressMoney and expressId are set, so the refresh sees the new pick.
		activity.refreshPriceView();
		dialog.dismiss();
	}
}
