/*
 * Watches global layout changes on the order-sharing screen and shows or hides an image container
 * depending on how much of the screen the window can still use.
 */
package com.norviro.redcard.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

class ShowOrderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final ShowOrderActivity activity;
    private final WindowManager windowManager;
    private final View rootView;

    ShowOrderLayoutListener(ShowOrderActivity activity, WindowManager windowManager, View rootView){
        this.activity = activity;
        this.windowManager = windowManager;
        this.rootView =rootView;
    }

    @Override
    public void onGlobalLayout() {
        int height = windowManager.getDefaultDisplay().getHeight();

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // The visible height is kept as a float so the division below gives a fraction; with two
        // ints it would truncate to zero.
        float visibleHeight = r.bottom - r.top;
        float visibleRatio = visibleHeight / height;
        // The container is shown only when between 20% and 60% of the display is visible. For
        // example, on a 1920px display a 900px visible frame gives about 0.47, which shows it and
        // scrolls down, while 1800px gives about 0.94, which hides it.
        if (visibleRatio > 0.2f && visibleRatio < 0.6f) {
            activity.imageContainer.setVisibility(View.VISIBLE);
            activity.scrollView.scrollBy(0, activity.scrollView.getHeight());
        }else{
            activity.imageContainer.setVisibility(View.GONE);
        }
    }
}
