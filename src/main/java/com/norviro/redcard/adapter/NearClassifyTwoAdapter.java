/*
 * Lists second-level classifications, and each row shows a name and its shop count; the first row
 * is highlighted. Rows reuse recycled views through a NearClassifyTwoViewHolder kept in the view's
 * tag. setClassifies swaps the list and redraws.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ENearClassifyTwo;

import java.util.List;

/**
 * 商圈二级分类
 */
public class NearClassifyTwoAdapter extends BaseAdapter {
    private List<ENearClassifyTwo> classifies;
    private Context context;

    public NearClassifyTwoAdapter(Context context) {
        this.context = context;
    }

    public void setClassifies(List<ENearClassifyTwo> classifies) {
        this.classifies = classifies;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (classifies == null)
            return 0;
        return classifies.size();
    }
    
    @Override
    public Object getItem(int position) {

        // Requires a list set by setClassifies; the position indexes it directly.
        return classifies.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {

        NearClassifyTwoViewHolder holder;
        // when first time to load ,view is null
        if (convertView == null) {
            // load layout
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_area_classify, null);
            holder = new NearClassifyTwoViewHolder();
            // The holder is tagged on first inflation, so a recycled view gives back the same
            // TextView lookups in the else branch.
            convertView.setTag(holder);

            holder.name = (TextView) convertView.findViewById(R.id.classify_name);
            holder.count = (TextView) convertView.findViewById(R.id.classify_count);
        } else {
            holder = (NearClassifyTwoViewHolder) convertView.getTag();
        }
        holder.name.setText(classifies.get(position).getClassifyName());
        // Concatenation turns the numeric shop count into text, since setText with an int would be
        // read as a resource id.
        holder.count.setText(classifies.get(position).getShopNum()+"");
        // Colors are set in both branches because a recycled view may have shown row 0 and would
        // otherwise keep its highlight colors; other rows get a fully transparent background.
        if (position == 0) {
            convertView.setBackgroundColor(0xffe3e3e3);
            holder.name.setTextColor(0xffb10147);
        } else {
            convertView.setBackgroundColor(0x00000000);
            holder.name.setTextColor(0xff4c4c4c);
        }
        return convertView;
    }
}
