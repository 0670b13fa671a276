package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Caches the row's views so recycled rows skip findViewById.
 */
final class CityViewHolder2 {
	TextView letterText;
	TextView nameText;
	View divider;
}
