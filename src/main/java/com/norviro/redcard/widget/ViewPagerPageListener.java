/*
 * Page change listener interface that adds no methods of its own.
 */
package com.norviro.redcard.widget;

public abstract interface ViewPagerPageListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
