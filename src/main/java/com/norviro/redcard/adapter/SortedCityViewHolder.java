/*
 * Holds a city row's header, name and divider views, filled in by the adapter.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

final class SortedCityViewHolder {
	TextView letterText;
	TextView nameText;
	View divider;
}
