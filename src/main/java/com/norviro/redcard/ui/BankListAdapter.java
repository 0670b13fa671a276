/*
 * Supplies list rows for the saved withdrawal accounts, building a fresh black TextView for every
 * row instead of recycling convertView. A row shows the bank name alone for an entry with id -1,
 * and otherwise the name followed by the account's last five characters.
 */
package com.norviro.redcard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.entitys.BankYourSelect;

import java.util.ArrayList;
import java.util.List;

/*
 * 默认选择我的提现资料列表
 */
class BankListAdapter extends BaseAdapter {

	final ExtractMyMoneyActivity activity;
	Activity context;
	List<BankYourSelect> bankList = new ArrayList<BankYourSelect>();

	public BankListAdapter(ExtractMyMoneyActivity activity, Activity context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Replaces the backing list and redraws; a null list yields zero rows.
	 */
	public void setBankList(List<BankYourSelect> bankList) {
		this.bankList = bankList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bankList == null ? 0 : bankList.size() ;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		TextView tv = new TextView(activity);
		String bankName = bankList.get(arg0).getBankName();
		// An entry with id -1 shows only its name; account 12345678 makes the row read
		// name(45678). The account needs at least five characters or substring throws.
		if (bankList.get(arg0).getId() == -1) {
			tv.setText(bankName);
		} else {
			String account = bankList.get(arg0).getBankAccount();
			String last = account.substring(account.length() - 5);
			tv.setText(bankName + "(" + last + ")");
		}
		tv.setTextSize(24);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setMinHeight(65);
		tv.setTextColor(Color.BLACK);
		tv.setPadding(15, 0, 15, 0);
		return tv;
	}

}
