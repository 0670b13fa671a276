/*
 * Caches a shop row's checkbox, name and nested goods list. They are looked up once when the row
 * is inflated and kept in the row's tag.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.NOScrollListView;

class CartShopHolder {
    ImageView checkBox;
    NOScrollListView goodsList;
    TextView shopName;
    
    public CartShopHolder(View v) {
        this.checkBox = (ImageView)v.findViewById(R.id.shop_check_box);
        this.shopName = (TextView)v.findViewById(R.id.shop_name);
        this.goodsList = (NOScrollListView)v.findViewById(R.id.goods_list);
    }
}
