/*
 * Caches nine TextViews from one inflated row so binding code can set them without repeated
 * findViewById lookups.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.widget.TextView;

import com.norviro.redcard.R;

/**
 * View缓存辅助类
 */
class DetailViewHolder {
	TextView firstLabel;
	TextView secondLabel;
	TextView thirdLabel;
	TextView fourthLabel;
	TextView fifthLabel;
	TextView sixthLabel;
	TextView seventhLabel;
	TextView eighthLabel;
	TextView ninthLabel;
	
	/**
	 * Labels one to four come from the itemContent11–14 ids, five to eight from itemContent21–24,
	 * and the ninth from the order price view; an id absent from the layout leaves its field null.
	 */
	public DetailViewHolder(View view){
		firstLabel = (TextView) view.findViewById(R.id.itemContent11);
		secondLabel = (TextView) view.findViewById(R.id.itemContent12);
		thirdLabel = (TextView) view.findViewById(R.id.itemContent13);
		fourthLabel = (TextView) view.findViewById(R.id.itemContent14);
		fifthLabel = (TextView) view.findViewById(R.id.itemContent21);
		sixthLabel = (TextView) view.findViewById(R.id.itemContent22);
		seventhLabel = (TextView) view.findViewById(R.id.itemContent23);
		eighthLabel = (TextView) view.findViewById(R.id.itemContent24);
		ninthLabel = (TextView) view.findViewById(R.id.conOrderPrice);
	}
}
