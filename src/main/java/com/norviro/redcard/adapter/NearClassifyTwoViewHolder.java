/*
 * Caches the name and count TextViews of one classification row.
 */
package com.norviro.redcard.adapter;

import android.widget.TextView;

class NearClassifyTwoViewHolder {
    TextView name;
    TextView count;
}
