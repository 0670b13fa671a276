/*
 * Handles a tap on a banner page: the selected index is looked up in the fragment's current banner
 * list. The goods detail screen opens only when the entry has both a non-zero shop id and a
 * non-zero goods id. Otherwise the handler shows a toast or only logs.
 */
package com.norviro.redcard.vipstore.fragment;

import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.BannerClickListener;

class VipBannerClickListener  implements BannerClickListener{
	final VipStoreFragment fragment;

	VipBannerClickListener(VipStoreFragment fragment){
		this.fragment=fragment;
	}
	
	@Override
	public void onIndexSelected(int resourceId) {
		
		Logger.debug("资源id"+resourceId);
		// An index at or beyond the list size only logs. For example, with three banners, index 3
		// logs and does nothing else.
		if (resourceId<fragment.bannerList.size()) {
			if (fragment.bannerList.get(resourceId).getShopId()!=0) {
				
				
				
				if(fragment.bannerList.get(resourceId).getGoodsId()!=0){
					
					Navigator.openVGoodDetails(fragment.getActivity(), fragment.bannerList.get(resourceId).getGoodsId());
					
				}else{
					
					ToastUtils.show(fragment.getActivity(), "店铺正在搭建中");
				}
			}else{
				Logger.debug("找不到商品id资源");
			}
		}else{
			Logger.debug("广告招租");
		}
	
	}

}
