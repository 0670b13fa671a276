/*
 * Feeds the publish screen's picture grid from the activity's bitmaps list, with a trailing
 * add-picture cell while fewer than 6 pictures are chosen. Each picture's delete button gets a
 * listener bound to its position, which removes that picture and asks the activity to refresh.
 */
package com.norviro.redcard.chat.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.norviro.redcard.R;

public class PublishImageAdapter extends BaseAdapter {
    /**** 当前选择的条目索引 ****/
    private int selectedPosition = -1;
    private LayoutInflater inflater;
	final PublishFriendCircleActivity activity;
    
    public PublishImageAdapter(PublishFriendCircleActivity activity, Context context) {
		this.activity = activity;
        inflater = LayoutInflater.from(context);
    }
    
    /**** 设置当前选择项 ****/
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }
    
    /**** 获得需要显示的条目 ****/
    @Override
    public int getCount() {
        // Example: 2 bitmaps give 3 cells, with cells 0 and 1 showing pictures and cell 2 the add
        // cell. 6 bitmaps give 6 cells and no add cell, capping the grid at 6.
        return activity.bitmaps.size() < 6 ? activity.bitmaps.size() + 1 : activity.bitmaps.size();
    }

    /**** 获得每个条目 ****/
    @Override
    public Object getItem(int arg0) {
        // Nothing is returned here, because getView looks up activity.bitmaps by position.
        return null;
    }

    /**** 获得条目Id ****/
    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PublishViewHolder holder;
        // a ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row
        if (convertView == null) {
        	holder = new PublishViewHolder(this);
            // Inflating with a null parent drops the layout params declared on the item's root, so
            // the grid applies its defaults.
            convertView = inflater.inflate(R.layout.item_published_grida, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.deleteButton = (Button) convertView.findViewById(R.id.item_grida_delete_button);
            convertView.setTag(holder);
        } else {
        	holder = (PublishViewHolder) convertView.getTag();
        }
        // The cell one past the last bitmap is the add cell. It decodes the add icon on every bind
        // and hides the delete button.
        if(position ==activity.bitmaps.size()){
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_addpic_unfocused));
            holder.deleteButton.setVisibility(View.GONE);
            if(position == 8){
                holder.imageView.setVisibility(View.GONE);
            }
        }else {
            // A recycled add cell has its delete button hidden, so it is made visible again.
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.imageView.setImageBitmap(activity.bitmaps.get(position));
        	// The listener captures the position at bind time, so after a delete the grid must be
        	// bound again for the remaining cells to get their new positions.
        	holder.deleteButton.setOnClickListener(new PublishImageDeleteListener(this, position));
        }
        return convertView;
    }
    
}
