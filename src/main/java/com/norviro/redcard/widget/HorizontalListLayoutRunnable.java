/*
 * Runnable that requests a fresh layout of the horizontal list when it runs.
 */
package com.norviro.redcard.widget;

class HorizontalListLayoutRunnable
  implements Runnable
{
  final HorizontalListView listView;

  HorizontalListLayoutRunnable(HorizontalListView paramHorizontalListView)
  {
    this.listView = paramHorizontalListView;
  }

  public void run()
  {
    this.listView.requestLayout();
  }
}
