/*
 * Shows system messages, splitting each text on '@' into a title and content and showing the
 * stored date as a formatted time. A failed parse falls back to the raw date or a fixed notice, so
 * one bad message does not break the list.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.ChatMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PushMsgAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ChatMsg> messages;

	public PushMsgAdapter(Context context, List<ChatMsg> messages) {
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		PushMsgViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_system_message,
					null);
			// The looked-up views are cached on the holder, and the holder on the view, for reuse
			// when the view is recycled.
			holder = new PushMsgViewHolder(this);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (PushMsgViewHolder) convertView.getTag();
		}
		ChatMsg chatMsg = messages.get(position);


		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			// getDate must hold epoch milliseconds as text; a non-numeric or null value lands in
			// the catch and is shown unchanged.
			String time=format.format(new Date(Long.parseLong(chatMsg.getDate())));
			holder.time.setText(time);
		} catch (Exception e) {
			e.printStackTrace();
			holder.time.setText(chatMsg.getDate());
		}
		try {
			String content = chatMsg.getMsg();
			// For "A@B" the title is A and the content B, and text after a second '@' is dropped.
			// Text without '@' throws at split[1] and shows the fixed notice.
			String[] split = content.split("@");
			holder.title.setText(split[0]);
			holder.content.setText(split[1]);
		} catch (Exception e) {
			e.printStackTrace();
			holder.title.setText("通知");
			holder.content.setText("这条推送有问题，请及时通知管理员");
		}

		return convertView;
	}

}
