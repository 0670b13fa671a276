/*
 * Backs a list of saved addresses. getView fills each row and attaches two listeners: one that
 * returns the address and one that deletes it. DeleteAddressClickListener posts the delete request
 * with this adapter as the callback and records deletePosition. onAccessComplete then removes that
 * entry and redraws the list. The list, the last holder and wrapper, and deletePosition are
 * package fields shared with those listeners.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.entitys.AddressSelectList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends BaseAdapter implements AccessCallback {
    /**
     * Starts empty, so getCount is 0 before setAddresses is called. setAddresses may also set it
     * to null, which getCount treats as empty.
     */
    List<AddressSelectList> addresses = new ArrayList<AddressSelectList>();
    /**
     * Reassigned on every getView call, so it only refers to the holder of the row bound last.
     */
    AddressItemHolder holder = null;
    Activity activity;
    ViewWrapper viewHelper = null;

    /**
     * Index of the row whose delete request is pending. onAccessComplete reads it to know which
     * entry to drop.
     */
    int deletePosition;

    public AddressListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setAddresses(List<AddressSelectList> addresses) {
        this.addresses = addresses;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.address_list_item, null);
            holder = new AddressItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddressItemHolder) convertView.getTag();
        }
        // A new wrapper is made on each bind and kept in viewHelper. DeleteAddressClickListener
        // issues its request through whichever row was bound last.
        viewHelper = new ViewWrapper(convertView);
        viewHelper.wrap(holder.name).setText(addresses.get(position).getName());
        viewHelper.wrap(holder.province).setText(addresses.get(position).getProvince());
        viewHelper.wrap(holder.city).setText(addresses.get(position).getCity());
        viewHelper.wrap(holder.area).setText(addresses.get(position).getArea());
        viewHelper.wrap(holder.address).setText(addresses.get(position).getAddress());
        viewHelper.wrap(holder.phone).setText(addresses.get(position).getPhone());

        // Listeners capture the position at bind time. A recycled row gets fresh listeners on each
        // bind, so the stored position matches the item the row now shows.
        viewHelper.wrap(convertView).setOnClick(new ReturnAddressClickListener(this, position));
        viewHelper.wrap(holder.deleteButton).setOnClick(new DeleteAddressClickListener(this,position));
        return convertView;
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
        // The entry is removed only when handleResult returns true. Removing shifts later indexes
        // down by one, and notifyDataSetChanged rebinds the rows so their listeners get the new
        // positions.
        if (ApiResultHelper.handleResult(activity, success, result, error)) {
            addresses.remove(deletePosition);
            notifyDataSetChanged();
        }
    }

}
