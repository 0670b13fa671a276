/*
 * Looks up and keeps the views of one friend-request row, so NewFriendAdapter can rebind recycled
 * rows without searching the layout again.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.widget.RoundImageView;

class NewFriendViewHolder {
    RoundImageView avatar;
    TextView name;
    TextView signature;
    TextView age;
    TextView cp;
    TextView ranking;
    ImageView sexIcon;
    LinearLayout sexLayout;
    TextView addButton;
    View divider;

    /**
     * Each cast must match the widget type in item_friend_new; a mismatch throws
     * ClassCastException when a row is first inflated.
     */
    public NewFriendViewHolder(View v) {
        name = (TextView) v.findViewById(R.id.friend_name);
        avatar = (RoundImageView) v.findViewById(R.id.friend_avatar);
        sexIcon = (ImageView) v.findViewById(R.id.sex_icon);
        age = (TextView) v.findViewById(R.id.age);
        signature = (TextView) v.findViewById(R.id.friend_signature);
        cp = (TextView) v.findViewById(R.id.cp);
        // The divider is kept as a plain View because only its visibility changes.
        divider = v.findViewById(R.id.divider);
        sexLayout = (LinearLayout) v.findViewById(R.id.sex_layout);
        ranking = (TextView) v.findViewById(R.id.ranking);
        addButton = (TextView) v.findViewById(R.id.add_friend);
    }

}
