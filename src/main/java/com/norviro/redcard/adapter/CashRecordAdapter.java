/*
 * Binds a list of CashMoneyInfo records to list rows, each showing an amount, a time and a status
 * label, and opens a record's details when a row is tapped. setRecords swaps the whole list and
 * refreshes the view. getView inflates a row only when no recycled one is given and fills it
 * through a ViewWrapper. It then attaches a CashRecordClickListener, which reads the adapter's
 * records and activity fields at click time.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.CashMoneyInfo;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class CashRecordAdapter extends BaseAdapter {
	/**
	 * Replaced wholesale by setRecords and may become null there, which getCount reports as zero
	 * rows.
	 */
	List<CashMoneyInfo> records = new ArrayList<CashMoneyInfo>();
	CashRecordViewHolder holder = null;
	ViewWrapper viewHelper = null;
	Activity activity;

	public CashRecordAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setRecords(List<CashMoneyInfo> records) {
		this.records = records;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.activity_my_cash_record_item, null);
			holder = new CashRecordViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CashRecordViewHolder) convertView.getTag();
		}
		
		// A fresh wrapper is built on every call and bound to this row's view, so the lookups
		// below search only this row.
		viewHelper = new ViewWrapper(convertView);
		
		// The amount is shown after a fixed unicode character, joined by string concatenation.
		viewHelper.selectView(R.id.activity_my_cash_record_item_money).setText("\uffe5"+records.get(position).getCashMoney());
		viewHelper.selectView(R.id.activity_my_cash_record_item_time).setText(records.get(position).getCashTime());
		// Types 0, 1 and 2 each select one fixed status label; any other value leaves the label
		// holding whatever text the row already had.
		switch(records.get(position).getType()){
			case 0:
				viewHelper.selectView(R.id.activity_my_cash_record_item_status).setText("申请中");
				break;
			case 1:
				viewHelper.selectView(R.id.activity_my_cash_record_item_status).setText("已结算");
				break;
			case 2:
				viewHelper.selectView(R.id.activity_my_cash_record_item_status).setText("审核不通过");
				break;
		}
		

		viewHelper.wrap(convertView).setOnClick(new CashRecordClickListener(this, position));

		return convertView;
	}

}
