/*
 * Wraps one View, or an activity's decor view, behind chainable setters that return this and do
 * nothing when the view is null or lacks the needed type. selectView looks up a descendant and
 * wraps it in a fresh wrapper, so a chain continues on the child while this wrapper keeps its
 * view. request and setImageUrl hand the view's context or ImageView to RequestManager.
 */
package com.norviro.redcard.net;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Simple class for attaching behavior to a view.
 */
public class ViewWrapper {
    private View view;

    public ViewWrapper(Activity activity) {
        // The decor view is the window's root, so selectView can reach any view in the activity.
        view = activity.getWindow().getDecorView();
    }

    public ViewWrapper(View view) {
        this.view = view;
    }

    public ViewWrapper selectView(int resId) {
        // An id that is not found gives a wrapper around null, whose setters then do nothing and
        // whose getView returns null.
        View v = view.findViewById(resId);
        return wrap(v);
    }

    public ViewWrapper setBitmap(Bitmap bitmap) {
        // instanceof is false for null, so this also covers a missing view.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        }
        return this;
    }

    @SuppressWarnings("deprecation")
    public ViewWrapper setBackground(Drawable drawable) {
        // A null drawable clears the background through the older setBackgroundDrawable call.
        if (view != null) {
            if (drawable != null) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(null);
            }
        }
        return this;
    }

    public ViewWrapper setOnClick(View.OnClickListener onClick) {
        if (view != null) {
            view.setOnClickListener(onClick);
        }
        return this;
    }

    /**
     * Returns a new wrapper and leaves this one unchanged.
     */
    public ViewWrapper wrap(View v) {
        ViewWrapper wrapper = new ViewWrapper(v);
        return wrapper;
    }

    public ViewWrapper setAdapter(Adapter adapter) {
        if (view instanceof AdapterView) {
            ((AdapterView) view).setAdapter(adapter);
        }
        return this;
    }

    public ViewWrapper setOnItemClick(AdapterView.OnItemClickListener listener) {
        if (view instanceof AdapterView) {
            ((AdapterView) view).setOnItemClickListener(listener);
        }
        return this;
    }

    public ViewWrapper setText(String str) {
        String text = str;
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public ViewWrapper setEnabled(boolean isEnable) {
        if (view != null) {
            view.setEnabled(isEnable);
        }
        return this;
    }

    public RequestManager request() {
        // create also builds the shared queue and caches from this context.
        RequestManager rm = RequestManager.create(view.getContext());
        return rm;
    }

    /**
     * Resource 0 clears the image by setting a null bitmap instead of loading a resource.
     */
    public ViewWrapper setImageResource(int resId) {
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            if (resId == 0) {
                // 有的图片不需要占位图或默认图
                iv.setImageBitmap(null);
            } else {
                iv.setImageResource(resId);
            }
        }
        return this;
    }

    public ViewWrapper setImageUrl(String url) {
        if (view instanceof ImageView) {
            ImageView iv = (ImageView) view;
            // Uses the default placeholder, the default error image and a target size of 750, and
            // sets the url as the view's tag.
            RequestManager.loadImage(iv, url);
        }
        return this;
    }

    public String getText() {
        CharSequence cs = null;
        if (view instanceof TextView) {
            cs = ((TextView) view).getText();
        }
        // Null when the view is not a TextView or its text is null.
        String str = cs == null ? null : cs.toString();
        return str;
    }

    public ViewWrapper setVisibility(int visibility) {
        if (view != null && (view.getVisibility() != visibility)) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public String getTrimmedText() {
        String trimmedText = getText();
        // Trims leading and trailing whitespace and keeps null as null.
        trimmedText = (trimmedText == null) ? null : trimmedText.trim();
        return trimmedText;
    }

    public View getView() {
        return view;
    }

    @SuppressWarnings("deprecation")
    public ViewWrapper setBackgroundResource(int resId) {
        if (view != null) {
            // Resource 0 removes the background instead of looking up a resource.
            if (resId != 0) {
                view.setBackgroundResource(resId);
            } else {
                view.setBackgroundDrawable(null);
            }
        }
        return this;
    }

    public ViewWrapper click() {
        if (view != null) {
            // performClick runs the click listener at once on the calling thread.
            view.performClick();
        }
        return this;
    }

    public ViewWrapper setBackgroundColor(int color) {
        if (view != null) {
            if (color != 0) {
                view.setBackgroundColor(color);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return this;
    }

    public ViewWrapper setTextColor(int color) {
        // color is a color value, not a resource id.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
        return this;
    }
}
