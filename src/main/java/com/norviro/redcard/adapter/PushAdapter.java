/*
 * Shows push message categories, and each row shows a title, content and time. A row titled
 * exactly "商家推送" gets the system push icon, no divider and a SystemPushClickListener. Every other
 * row gets the location icon, a divider and an OtherPushClickListener. The two listeners open
 * PushActivity with different codes.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.PushMessage;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息推送列表
 */
public class PushAdapter extends BaseAdapter {
    List<PushMessage> messages = new ArrayList<PushMessage>();
    PushViewHolder holder = null;
    ViewWrapper helper = null;
    Activity activity;

    public PushAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setMessages(List<PushMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        // A null list yields zero rows.
        return messages == null ? 0 : messages.size();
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
                    R.layout.item_message_push, null);
            holder = new PushViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PushViewHolder) convertView.getTag();
        }
        helper = new ViewWrapper(convertView);
        helper.wrap(holder.title).setText(
                messages.get(position).getName());
        helper.wrap(holder.content).setText(
                messages.get(position).getContext());
        helper.wrap(holder.time).setText(
                messages.get(position).getTime());

        // TextUtils.equals is null-safe, so a message with a null name falls into the else branch.
        if(TextUtils.equals(messages.get(position).getName(),"商家推送")){
            helper.wrap(holder.divider).setVisibility(View.GONE);
            helper.wrap(holder.icon).setImageResource(R.drawable.system_push_icon);
            // Icon, divider and listener are set in both branches because a recycled view may
            // still carry another category's setup.
            helper.wrap(convertView).setOnClick(new SystemPushClickListener(this));
        }else{
            helper.wrap(holder.divider).setVisibility(View.VISIBLE);
            helper.wrap(holder.icon).setImageResource(R.drawable.location_push_icon);
            helper.wrap(convertView).setOnClick(new OtherPushClickListener(this));
        }
        return convertView;
    }
}
