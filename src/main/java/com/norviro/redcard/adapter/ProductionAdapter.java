/*
 * Lists collected goods, each with its name, an image loaded from a URL and an icon that shows
 * whether it is collected. Tapping a row opens its goods details through ProductionClickListener.
 * Views are recycled through a ProductionViewHolder kept in the tag. setProductions replaces the
 * list by reference and redraws.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.NewProduction;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏——商品
 */
public class ProductionAdapter extends BaseAdapter {
    List<NewProduction> productions = new ArrayList<NewProduction>();
    ProductionViewHolder holder = null;
    ViewWrapper helper = null;
    Activity activity;

    public ProductionAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setProductions(List<NewProduction> productions) {
        this.productions = productions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // Returns 0 when setProductions was given null, so the list then shows no rows.
        return productions == null ? 0 : productions.size();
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
                    R.layout.item_my_collect_production, null);
            holder = new ProductionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProductionViewHolder) convertView.getTag();
        }
        helper = new ViewWrapper(convertView);
        helper.wrap(holder.name).setText(
                productions.get(position).getGoodsName());

        helper.wrap(holder.image).setImageUrl(
                productions.get(position).getGoodsImage());

        // An isCollect of 0 shows the uncollected icon, and any other value shows the collected
        // one. Both branches run on every bind, so a recycled view never keeps the previous row's
        // icon.
        if(productions.get(position).getIsCollect()==0){
            helper.wrap(holder.collectIcon).setBackgroundResource(
                    R.drawable.appraise_uncollect_icon);
        }else{
            helper.wrap(holder.collectIcon).setBackgroundResource(
                    R.drawable.appraise_collect_icon);
        }
        // A fresh listener is attached on each bind, so the click uses this row's position rather
        // than that of the row the view showed before.
        helper.wrap(convertView).setOnClick(
                new ProductionClickListener(this, position));
        return convertView;
    }
}
