/*
 * Looks up the name, avatar, age, signature and cp views of a friend row by id once, so they can
 * be bound without searching again.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class FriendViewHolder {
    TextView nameView;
    ImageView avatarView;
    TextView ageView;
    TextView signatureView;
    TextView cpView;
    
    public FriendViewHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.name_text);
        avatarView = (ImageView) view.findViewById(R.id.left_image);
        // Age goes in the right-side title view and signature in the subtitle view.
        ageView = (TextView) view.findViewById(R.id.right_title_text);
        signatureView = (TextView) view.findViewById(R.id.right_subtitle_text);
        cpView = (TextView) view.findViewById(R.id.right_realprice_text);
    }

}
