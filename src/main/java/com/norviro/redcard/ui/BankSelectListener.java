/*
 * Handles a pick in the bank chooser dialog: it shows the chosen card in the bankChoose text view
 * and records the card's id on the activity, where the withdrawal submit reads it as bankId.
 */
package com.norviro.redcard.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * 选择银行卡监听
 * @defineName com.norviro.redcard.ui.BankSelectListener
 *
 */
class BankSelectListener implements DialogInterface.OnClickListener {

	final ExtractMyMoneyActivity activity;

	BankSelectListener(ExtractMyMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TextView mSetYourBank = (TextView) activity.findViewById(R.id.bankChoose);
		// Same label rule as the list adapter: id -1 shows the name alone, otherwise the name plus
		// the account's last five characters in parentheses.
		String bankName = activity.bankCards.get(which).getBankName();
		if (activity.bankCards.get(which).getId() == -1) {
			mSetYourBank.setText(bankName);
		} else {
			String account = activity.bankCards.get(which).getBankAccount();
			String last = account.substring(account.length() - 5);
			mSetYourBank.setText(bankName + "(" + last + ")");
		}
		activity.selectedBankId = activity.bankCards.get(which).getId();
		Log.e("BankId", activity.selectedBankId+"" );
	}
}
