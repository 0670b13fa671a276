/*
 * Holds the image view shown for one banner page together with its url string.
 */
package com.norviro.redcard.widget;

import android.widget.ImageView;

class ImagePagerItem {
  final ImgnagViewPager pager;
  ImageView imageView;
  String url;
  
  ImagePagerItem(ImgnagViewPager paramImgnagViewPager) {
	  pager=paramImgnagViewPager;
  }
  
}
