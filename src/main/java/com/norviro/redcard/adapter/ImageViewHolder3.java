package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;

import com.norviro.redcard.R;

/**
 * Holds the single image view of item_gallery_view.
 */
class ImageViewHolder3 {
    ImageView image;

    public ImageViewHolder3(View view) {
        image = (ImageView) view.findViewById(R.id.iv_stack);
    }
}
