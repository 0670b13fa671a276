/*
 * Shows friend requests and lets the user accept them. Each row binds name, avatar, signature,
 * age, cp and ranking through ViewWrapper, picks styling by sex and sets the add button by request
 * status. A click on an open request goes through AddFriendClickListener, which records the row in
 * pendingPosition and posts with this adapter as the AccessCallback. onAccessComplete then removes
 * that row when the result handler accepts the reply.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.entitys.NewFriend;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表
 */
public class NewFriendAdapter extends BaseAdapter implements AccessCallback {
    List<NewFriend> friends = new ArrayList<NewFriend>();
    NewFriendViewHolder holder = null;
    /**
     * Rebuilt on every getView call; AddFriendClickListener sends its request through whichever
     * wrapper was created last.
     */
    ViewWrapper helper = null;
    Activity activity;
    /**
     * Index of the row whose add request is in flight; AddFriendClickListener writes it and
     * onAccessComplete reads it.
     */
    int pendingPosition;

    public NewFriendAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The list is kept by reference, not copied, so a row removed on success also leaves the
     * caller's list.
     */
    public void setFriends(List<NewFriend> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return friends == null ? 0 : friends.size();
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
                    R.layout.item_friend_new, null);
            holder = new NewFriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewFriendViewHolder) convertView.getTag();
        }
        helper = new ViewWrapper(convertView);
        helper.wrap(holder.name).setText(
                friends.get(position).getFriendName());

        helper.wrap(holder.avatar).setImageUrl(
                friends.get(position).getFriendImage());
        helper.wrap(holder.signature).setText(
                friends.get(position).getFriendSignature());
        helper.wrap(holder.age)
                .setText(
                        friends.get(position).getFriendAge() + "");
        helper.wrap(holder.cp)
                .setText(friends.get(position).getFriendcp() + "");
        helper.wrap(holder.ranking).setText(
                friends.get(position).getFriendRanking() + "");
        // The divider is hidden above the first row only; both branches are set because views are
        // recycled.
        if (position == 0) {
            helper.wrap(holder.divider).setVisibility(View.GONE);
        } else {
            helper.wrap(holder.divider).setVisibility(View.VISIBLE);
        }

        // Sex 0 gets the male styling; any other value gets the pink background and the female
        // icon.
        if (friends.get(position).getFriendSex() == 0) {
            helper.wrap(holder.sexLayout).setBackgroundResource(
                    R.drawable.male_blue_bg);
            helper.wrap(holder.sexIcon).setBackgroundResource(
                    R.drawable.male_icon);
        } else {
            helper.wrap(holder.sexLayout).setBackgroundResource(
                    R.drawable.male_pink_bg);
            helper.wrap(holder.sexIcon).setBackgroundResource(
                    R.drawable.female_icon);
        }
        // Status 0 enables the button and attaches a listener, while 1 and 2 disable it with their
        // labels. Any other status sets nothing, so a recycled view keeps the button state of the
        // row it showed before.
        switch (friends.get(position).getStatus()) {
        case 0:
            helper.wrap(holder.addButton).setText("添加");
            helper.wrap(holder.addButton).setEnabled(true);
            // A new listener on each bind captures this row's own position.
            helper.wrap(holder.addButton).setOnClick(
                    new AddFriendClickListener(this, position));
            break;
        case 1:
            helper.wrap(holder.addButton).setText("已添加");
            helper.wrap(holder.addButton).setEnabled(false);
            break;
        case 2:
            helper.wrap(holder.addButton).setText("已拒绝");
            helper.wrap(holder.addButton).setEnabled(false);
            break;
        }

        return convertView;
    }

    @Override
    public void onAccessComplete(boolean success, String msg, VolleyError error,
            String tag) {

        // The pending row is removed and the list redrawn only when ApiResultHelper.handleResult
        // returns true.
        if (ApiResultHelper.handleResult(activity, success, msg, error)) {
            friends.remove(pendingPosition);
            notifyDataSetChanged();
        }
    }

}
