/*
 * Bare holder for one TextView. AreaListAdapter fills it after inflating a row and stores it as
 * the row tag.
 */
package com.norviro.redcard.adapter;

import android.widget.TextView;

final class TextHolder {
	 TextView textView;
}
