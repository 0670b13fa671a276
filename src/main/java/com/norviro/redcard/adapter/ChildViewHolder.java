/*
 * Holds two text views and its owning ExpressDetailAdapter; the constructor sets only the owner,
 * so the text views stay null until assigned.
 */
package com.norviro.redcard.adapter;

import android.widget.TextView;

class ChildViewHolder {
	TextView titleView;
	TextView subtitleView;

	final ExpressDetailAdapter owner;

	ChildViewHolder(ExpressDetailAdapter owner) {
		this.owner = owner;
	}
}
