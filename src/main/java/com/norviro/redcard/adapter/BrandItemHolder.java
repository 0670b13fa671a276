/*
 * Caches the name, image and about views of a brand_list_item row, so BrandListAdapter finds them
 * once per inflated row and reuses them through the row tag.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norviro.redcard.R;

class BrandItemHolder {
    public BrandItemHolder(View convertView) {
        brandAbout = (TextView) convertView.findViewById(R.id.brand_about);
        brandImage = (ImageView) convertView.findViewById(R.id.brand_image);
        brandName = (TextView) convertView.findViewById(R.id.brand_name);

    }

    TextView brandName;
    ImageView brandImage;
    TextView brandAbout;

}
