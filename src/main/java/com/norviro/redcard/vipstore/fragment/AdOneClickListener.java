/*
 * Opens the product list for the first of the three category ads when its slot is tapped. The ad
 * is read from the fragment's ad list at click time.
 */
package com.norviro.redcard.vipstore.fragment;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class AdOneClickListener  implements View.OnClickListener{
	final VipStoreFragment fragment;

	AdOneClickListener(VipStoreFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		Navigator.openClassifyGood(fragment.getActivity(), "商品列表", fragment.adList.get(0).getADId(), 0);
		
	}

}
