/*
 * Caches the icon, title, time, content and divider views of one push category row.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class PushViewHolder {
    ImageView icon;
    TextView title;
    TextView time;
    TextView content;
    View divider;
    public PushViewHolder(View v) {
        // The ids reuse friend-row names: title and icon map to friend_name and friend_avatar in
        // item_message_push.
        title = (TextView) v.findViewById(R.id.friend_name);
        icon = (ImageView) v.findViewById(R.id.friend_avatar);
        content = (TextView) v.findViewById(R.id.message_content);
        time = (TextView) v.findViewById(R.id.date);
        divider=v.findViewById(R.id.divider);
    }

}
