/*
 * Holds the picture, day, month and text views of one moments row, found once when the row is
 * inflated and reused whenever the row is recycled.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class MyFriendCircleViewHolder {
	ImageView image;
	TextView day;
	TextView content;
	TextView month;
	
	public MyFriendCircleViewHolder(View view) {
		image = (ImageView)view.findViewById(R.id.cell_item_appMsg_imgShow);
		day = (TextView)view.findViewById(R.id.cell_item_date_popular);
		content = (TextView)view.findViewById(R.id.cell_item_appMsg_txtTitle);
		month = (TextView)view.findViewById(R.id.cell_item_date_mon);
	}

}
