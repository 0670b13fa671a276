/*
 * Looks up the views of one chat row once, so getView and the click listeners can reach them
 * directly. The same constructor serves both the left and the right row layouts. Each id is looked
 * up in whichever layout was inflated.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class ChatMsgViewHolder {
    public TextView timeText;
    public TextView contentText;
    public ImageView contentImage;
    public ImageView avatar;
    public LinearLayout mapLayout;
    public TextView extraText;
    public String direction = "IN";

    public ChatMsgViewHolder(View convertView) {
        timeText = (TextView) convertView.findViewById(R.id.im_list_item_date);
        contentText = (TextView) convertView.findViewById(R.id.im_list_item_content);
        extraText = (TextView) convertView.findViewById(R.id.im_map_item_location);
        mapLayout = (LinearLayout) convertView.findViewById(R.id.im_map_item_layout);
        avatar = (ImageView) convertView.findViewById(R.id.im_list_item_head);
        contentImage = (ImageView) convertView.findViewById(R.id.im_list_item_content_img);
    }
}
