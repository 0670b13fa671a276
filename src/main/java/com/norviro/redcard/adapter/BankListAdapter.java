/*
 * Lists bank entries and fills in the name and account for each row. An entry whose id is -1 gets
 * an AddBankClickListener, so tapping it opens the card binding screen. This adapter sets no click
 * handler for any other entry. setBanks replaces the list and redraws it.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.BankYourSelect;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter  {
    /**
     * Empty by default. If setBanks passes null, getCount returns 0.
     */
    List<BankYourSelect> banks = new ArrayList<BankYourSelect>();
    Activity activity;
    BankItemHolder holder = null;
    ViewWrapper viewHelper = null;

    public BankListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBanks(List<BankYourSelect> banks) {
        this.banks = banks;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return banks == null ? 0 : banks.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.bank_list_item, null);
            holder = new BankItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BankItemHolder) convertView.getTag();
        }
        viewHelper = new ViewWrapper(convertView);
        viewHelper.wrap(holder.bankName).setText(banks.get(position).getBankName());
        viewHelper.wrap(holder.bankAccount).setText(banks.get(position).getBankAccount());
        // -1 marks the add-a-card entry. For example, with ids 5 and -1, only the second row opens
        // the binding screen.
        if (banks.get(position).getId() == -1) {
            viewHelper.wrap(convertView).setOnClick(new AddBankClickListener(this));
        }
        return convertView;
    }

}
