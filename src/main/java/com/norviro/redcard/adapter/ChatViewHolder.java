/*
 * Holds the views of one chat row, looked up once by id from either the received or the sent
 * layout, so ChatMessageAdapter and its listeners can change them directly.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;

class ChatViewHolder {
    public String direction = "IN";
    public TextView timeView;
    public TextView messageText;
    public TextView locationText;
    public LinearLayout locationLayout;
    public ImageView avatarView;
    public ImageView contentImageView;

    public ChatViewHolder(View view) {
        timeView = (TextView) view.findViewById(R.id.time);
        messageText = (TextView) view.findViewById(R.id.content);
        locationText = (TextView) view.findViewById(R.id.location_text);
        // The location layout and text get content only for location messages.
        locationLayout = (LinearLayout) view.findViewById(R.id.location_layout);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        contentImageView = (ImageView) view.findViewById(R.id.content_image_view);
    }
}
