/*
 * Shows a fixed list of AreaItem values as single-text rows. Tapping a row hands that item to
 * AreaListClickListener, which returns it as the activity's result. The list is given at
 * construction and is never replaced here.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.AreaItem;

import java.util.List;

public class AreaListAdapter extends BaseAdapter {
    /**
     * getCount and getView use this list without a null check, so the constructor must receive a
     * non-null list.
     */
    private List<AreaItem> cities = null;
    Activity activity;

    public AreaListAdapter(Activity activity, List<AreaItem> cities) {
        this.activity = activity;
        this.cities= cities;
    }


    @Override
    public int getCount() {
        return this.cities.size();
    }

    @Override
    public Object getItem(int position) {
        return this.cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaItem state = this.cities.get(position);
        TextHolder holder;
        // Inflates single_text only when there is no view to recycle and caches its TextView in a
        // TextHolder tag. Recycled rows reuse that holder.
        if (convertView == null) {
            holder = new TextHolder();
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.single_text, null);
            holder.textView = (TextView) convertView.findViewById(R.id.single_text);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder) convertView.getTag();
        }

        holder.textView.setText(cities.get(position).getName());
        // The listener captures the AreaItem itself rather than its position.
        convertView.setOnClickListener(new AreaListClickListener(this, state));

        return convertView;

    }
}
