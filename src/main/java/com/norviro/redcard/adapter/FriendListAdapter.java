/*
 * Shows BlackList entries as rows whose name, avatar, signature, age, cp and ranking come from the
 * entry at the row's position. The avatar border and sex icon follow getFriendSex, and two
 * listeners get the adapter and the position. The adapter is also an AccessCallback: it toasts the
 * API's error message when ApiResultHelper.handleResult returns true.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表适配器
 */
public class FriendListAdapter extends BaseAdapter implements
		AccessCallback {

	/**
	 * Replaced as a whole by setFriends; null counts as an empty list.
	 */
	List<BlackList> friends = new ArrayList<BlackList>();
	Activity activity;

	public FriendListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setFriends(List<BlackList> friends) {
		this.friends = friends;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return friends == null ? 0 : friends.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Shared between getView calls. Each call points it at the holder of the row it binds.
	 */
	ShopViewHolder holder = null;
	ViewWrapper viewHelper = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A row is inflated and its holder stored as the tag only when there is nothing to
		// recycle. A recycled row brings its holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_double,
					null);
		
			holder = new ShopViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ShopViewHolder)convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		// Every field is bound again on each call, so a recycled row shows only the data of its
		// new position.
		viewHelper.wrap(holder.nameView).setText(friends.get(position).getFriendName());
		viewHelper.wrap(holder.avatarView).setImageUrl(friends.get(position).getFriendImage());
		viewHelper.wrap(holder.subtitleView).setText(friends.get(position).getFriendSignature());
		// Appending "" passes a String, so a numeric value is shown as text and not taken as a
		// resource id.
		viewHelper.wrap(holder.titleView).setText(friends.get(position).getFriendAge()+"");
		viewHelper.wrap(holder.priceView).setText(friends.get(position).getFriendcp()+"");//cp
		viewHelper.wrap(holder.tagView).setText(friends.get(position).getFriendRanking()+"");//排名
		
		// Only the first row hides its divider.
		if (position == 0) {
			viewHelper.wrap(holder.dividerView).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.dividerView).setVisibility(View.VISIBLE);
		}
		// 0 picks the male border and icon; any other value picks the female ones.
		if (friends.get(position).getFriendSex() == 0) {//男
			viewHelper.wrap(holder.leftLayout).setBackgroundResource(R.drawable.avatar_border);
			viewHelper.wrap(holder.iconView).setBackgroundResource(R.drawable.sex_imageview_male_icon);
		}else{//女
			viewHelper.wrap(holder.leftLayout).setBackgroundResource(R.drawable.avatar_border_lady);
			viewHelper.wrap(holder.iconView).setBackgroundResource(R.drawable.sex_imageview_female_icon);
		}
		// Both listeners receive this adapter and the row position.
		viewHelper.wrap(holder.rightLayout).setOnClick(new FriendClickListener(this, position));
		viewHelper.wrap(holder.countView).setOnClick(new FriendApplyClickListener(this, position));
		return convertView;
	}

	@Override
	public void onAccessComplete(boolean succeed, String content,
			VolleyError error, String tag) {
		// A toast shows only when handleResult returns true, with the message taken from the
		// response body.
		if (ApiResultHelper.handleResult(activity, succeed, content, error)) {
			ToastUtils.show(activity, ApiResultHelper.getErrorMessage(content));
		}
	}

}
