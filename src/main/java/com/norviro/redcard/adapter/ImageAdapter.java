/*
 * Supplies gallery rows for a list of PersonImage and loads each row's image from its URL through
 * ViewWrapper. A loading footer can be appended as a PersonImage with no URL. While that footer is
 * on, getView draws the loading drawable in the last row and then clears the flag.
 * setLoadingFooter(false) removes the last element whatever it is, so it must follow a matching
 * setLoadingFooter(true).
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 */
public class ImageAdapter extends BaseAdapter {
    List<PersonImage> images = new ArrayList<PersonImage>();
    PersonImageViewHolder holder = null;
    ViewWrapper helper = null;
    Activity activity;

    public ImageAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, so later footer additions and removals change the caller's
     * list too.
     */
    public void setImages(List<PersonImage> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    /**
     * True while the placeholder footer sits at the end of images; getView clears it after drawing
     * the footer once.
     */
    private boolean loadingMore;

    public void setLoadingFooter(boolean show) {
        if (show) {
            // The null image marks the placeholder, so getView skips the URL load for it.
            images.add(new PersonImage(0, null));
            loadingMore = true;
        } else {
            // Removes the last element unconditionally; on an empty list this throws
            // IndexOutOfBoundsException.
            images.remove(images.size() - 1);
            loadingMore = false;
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {

        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int arg0) {

        return null;
    }

    @Override
    public long getItemId(int arg0) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.item_gallery_view, null);
            holder = new PersonImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonImageViewHolder) convertView.getTag();
        }
        helper = new ViewWrapper(convertView);
        String imageUrl = images.get(position).getImage();
        // The footer placeholder has a null URL, so it takes no network image here.
        if (imageUrl != null)
            helper.wrap(holder.image).setImageUrl(imageUrl);
        // With three real images plus the footer, size is 4, so only position 3 gets the loading
        // drawable.
        if (loadingMore && (position) == images.size() - 1) {
            helper.wrap(holder.image).setImageResource(R.drawable.loading);
            loadingMore = false;
        }
        return convertView;
    }
}
