/*
 * Lists brands with their name, about text and image. getView binds each field through ViewWrapper
 * and sets a BrandClickListener that opens that brand's goods list. setBrands swaps in a new list
 * and redraws, and a null list counts as empty. BrandClickListener reads the activity and brands
 * fields.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.BrandChoice;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends BaseAdapter {
    List<BrandChoice> brands = new ArrayList<BrandChoice>();
    Activity activity;
    BrandItemHolder holder = null;
    ViewWrapper viewHelper = null;

    public BrandListAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBrands(List<BrandChoice> brands) {
        this.brands = brands;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return brands == null ? 0 : brands.size();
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
        // Inflates brand_list_item only when there is no view to recycle. Otherwise it reuses the
        // holder saved in the tag and skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.brand_list_item, null);
            holder = new BrandItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BrandItemHolder) convertView.getTag();
        }
        viewHelper = new ViewWrapper(convertView);
        viewHelper.wrap(holder.brandAbout).setText(brands.get(position).getBrandAbout());
        //加载 uri对应的图片
        viewHelper.wrap(holder.brandImage).setImageUrl(brands.get(position).getBrandImage());
        viewHelper.wrap(holder.brandName).setText(brands.get(position).getBrandName());

        // The listener is replaced on every bind, so a recycled row opens the brand at its current
        // position.
        viewHelper.wrap(convertView).setOnClick(new BrandClickListener(this, position));
        return convertView;
    }

}
