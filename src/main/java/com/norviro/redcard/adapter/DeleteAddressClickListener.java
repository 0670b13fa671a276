/*
 * Deletes one address on the server. It posts the access token and the address id to the delete
 * URL through the adapter's last view wrapper, with the adapter as callback. It also stores the
 * position so onAccessComplete can remove that row.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.net.ApiUrls;

import java.util.HashMap;

class DeleteAddressClickListener implements View.OnClickListener {
     final AddressListAdapter adapter;

    private final int position;

    DeleteAddressClickListener(AddressListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(adapter.activity)
                .getAccesstoken());
        // Concatenating an empty string turns the id into the string form the params map needs.
        params.put("id", adapter.addresses.get(position).getId()
                + "");
        adapter.viewHelper.request().showDialog("正在删除", false).setParams(params)
                .post(ApiUrls.deleteAddressUrl, adapter);
        // onAccessComplete reads this field when the reply arrives to know which entry to remove.
        adapter.deletePosition = position;
    }
}
