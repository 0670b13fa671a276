/*
 * Handles the pay button on the last goods row of an order by passing the owning adapter's order
 * number, shop id and goods list to Navigator.openVConfirmOrder.
 */
package com.norviro.redcard.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.norviro.redcard.utils.Navigator;

class OrderGoodsActionListener implements OnClickListener{
	
	final VipOrderGoodsAdapter adapter;
	OrderGoodsActionListener(VipOrderGoodsAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Navigator.openVConfirmOrder(adapter.activity, adapter.orderNum,adapter.shopId,"0","",adapter.goods);	
	}

	
	
}
