/*
 * Opens the product list for the second category ad (index 1) when its slot is tapped. It reads
 * the fragment's current ad list at click time.
 */
package com.norviro.redcard.vipstore.fragment;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class AdTwoClickListener  implements View.OnClickListener{
	final VipStoreFragment fragment;

	AdTwoClickListener(VipStoreFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onClick(View v) {
		
		Navigator.openClassifyGood(fragment.getActivity(), "商品列表", fragment.adList.get(1).getADId(), 0);
		
	}

}
