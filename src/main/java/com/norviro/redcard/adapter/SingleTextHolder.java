/*
 * Looks up the single_text TextView of a given row view once, so a list row can keep it in its
 * tag.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

public class SingleTextHolder {

	public SingleTextHolder(View v) {
		textView=(TextView) v.findViewById(R.id.single_text);
	}

	TextView textView;
	
}
