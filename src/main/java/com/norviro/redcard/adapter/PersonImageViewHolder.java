/*
 * Keeps the single ImageView of a gallery row so ImageAdapter can rebind recycled views.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norviro.redcard.R;

class PersonImageViewHolder {
    ImageView image;

    public PersonImageViewHolder(View view) {
        image = (ImageView) view.findViewById(R.id.iv_stack);
    }
}
