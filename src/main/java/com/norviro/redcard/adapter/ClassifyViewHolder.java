/*
 * Holds a category row's name and icon views, which ClassifyAdapter fills in after construction.
 */
package com.norviro.redcard.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassifyViewHolder {
	TextView nameView;
	ImageView iconView;
	
	public ClassifyViewHolder() {
		
	}
}
