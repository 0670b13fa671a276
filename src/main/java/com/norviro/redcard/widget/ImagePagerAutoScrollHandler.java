/*
 * Drives automatic banner rotation. Each message with the pager's messageWhat, while not paused,
 * moves the pager forward one page, wrapping from the last indicator back to the first. It then
 * schedules the next message five seconds later. A paused pager does not reschedule.
 */
package com.norviro.redcard.widget;

import android.os.Handler;
import android.os.Message;

class ImagePagerAutoScrollHandler
extends Handler
{
	final ImgnagViewPager pager;

	ImagePagerAutoScrollHandler(ImgnagViewPager pager) {
		this.pager=pager;
	}

	public void handleMessage(Message paramMessage) {
		if ((!pager.paused) && (paramMessage.what == pager.messageWhat)) {
			if ((pager.viewPager != null) && (pager.indicators != null) && (pager.indicators.size() > 1)) {
				int index = pager.viewPager.getCurrentItem();
				// Example: with 3 indicators, page 2 wraps to 0 and page 0 moves to 1.
				if (index == pager.indicators.size() - 1) {
					index = 0;
				} else {
					index = index + 1;
				}
				pager.viewPager.setCurrentItem(index);
			}
			pager.handler.sendEmptyMessageDelayed(pager.messageWhat, 5000L);
		}
	}
}
