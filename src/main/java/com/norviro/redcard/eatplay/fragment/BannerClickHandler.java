/*
 * Turns a tap on a home-screen banner into navigation. The index reported by the banner widget is
 * looked up in the HomeFragment's banner list. A banner with both a shop id and a goods id opens
 * the goods page, one with only a shop id opens the shop page, and any other banner is only
 * logged.
 */
package com.norviro.redcard.eatplay.fragment;

import com.norviro.redcard.entitys.BannerOfCHWL;
import com.norviro.redcard.utils.Logger;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.widget.BannerClickListener;

class BannerClickHandler implements BannerClickListener {

	final HomeFragment 	homeFragment;
	
	BannerClickHandler(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	//获得资源id
	@Override
	public void onIndexSelected(int resourcesId) {
		Logger.debug("资源id"+resourcesId);
		// An index at or past the list size shows a toast instead of navigating.
		if(resourcesId < homeFragment.banners.size()){
			if (homeFragment.banners.get(resourcesId).getShopId() != 0) {
				if(homeFragment.banners.get(resourcesId).getGoodsId() != 0){
					Logger.debug("这是商品的广告");
					Navigator.openGoodDetails(homeFragment.getActivity(),homeFragment.banners.get(resourcesId).getGoodsId());			//打开广告商品详情
				}else{
					Logger.debug("这是商家的广告");
					Navigator.openShopDetails(homeFragment.getActivity(), homeFragment.banners.get(resourcesId).getShopId());				//打开广告商家
				}
			} else {
				Logger.debug("广告招租");
			}
			
		}else{
			ToastUtils.show(homeFragment.getActivity(), "这是人来人往的广告");
			Logger.debug("广告招租");
		}
	}

}
