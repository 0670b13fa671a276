/*
 * Caches the views of one address row, so AddressListAdapter looks them up once per inflated row
 * and then reuses them through the row's tag.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norviro.redcard.R;

class AddressItemHolder {
    /**
     * Looks up each view by id in the given row. The row must be inflated from address_list_item,
     * because findViewById returns null for ids it cannot find.
     */
    public AddressItemHolder(View convertView) {
        province = (TextView) convertView.findViewById(R.id.address_province);
        city = (TextView) convertView.findViewById(R.id.address_city);
        area = (TextView) convertView.findViewById(R.id.address_area);
        address = (TextView) convertView.findViewById(R.id.address_address);
        phone = (TextView) convertView.findViewById(R.id.address_phone);
        name = (TextView) convertView.findViewById(R.id.address_name);
        deleteButton=(Button) convertView.findViewById(R.id.address_list_delete);
    }

    TextView name;
    TextView province;
    TextView city;
    TextView area;
    TextView address;
    TextView phone;
    Button deleteButton;
}
