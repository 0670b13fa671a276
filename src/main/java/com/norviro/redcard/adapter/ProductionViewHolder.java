/*
 * Caches the name, picture and collect-icon views of one collected-product row for
 * ProductionAdapter.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class ProductionViewHolder {
    TextView name;
    ImageView image;
    /**
     * The adapter swaps this view's background, not its image.
     */
    ImageView collectIcon;

    public ProductionViewHolder(View view) {
        name = (TextView) view.findViewById(R.id.production_name);
        image = (ImageView) view.findViewById(R.id.production_pic);
        collectIcon = (ImageView) view.findViewById(R.id.collect_icon);
    }
}
