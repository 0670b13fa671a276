/*
 * Binds a list of BlackList entries to item_blacklist rows grouped under letter headers. getView
 * asks getSectionForPosition for the row's first sort letter, then asks getPositionForSection for
 * the first row with that letter; only that row shows the letter header, and every other row shows
 * a divider. Child views are cached in a BlackListViewHolder kept as the row's tag. setBlackLists
 * swaps in the whole list and redraws.
 */
package com.norviro.redcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.widget.RoundImageView;

import java.util.List;

public class BlackListAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Held by reference from the caller. getCount reads its size directly, so it must not be null
	 * when the list view asks for rows.
	 */
	private List<BlackList> blackLists = null;
	private Context context;
	private ViewWrapper viewHelper;

	public BlackListAdapter(Context mContext, List<BlackList> list) {
		this.context = mContext;
		this.blackLists = list;
	}

	public void setBlackLists(List<BlackList> list) {
		this.blackLists = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.blackLists.size();
	}

	@Override
	public Object getItem(int position) {
		return blackLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan in list order, so the result is the first matching row. Headers only group
		// rows if the list is sorted by sort letter. Example: letters A, A, B give 2 for section
		// 'B'.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = blackLists.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		// No row's upper-cased first letter matches the section.
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the first sort letter, so 'B' gives 66. getView compares
		// this row's position with getPositionForSection of that value.
		return blackLists.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlackListViewHolder viewHolder = null;
		final BlackList blackList = blackLists.get(position);
		// A new row inflates the layout once and caches every child view in the holder. A recycled
		// row takes the holder back from its tag.
		if (convertView == null) {
			viewHolder = new BlackListViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_blacklist, null);
			viewHolder.nameView = ((TextView) convertView
					.findViewById(R.id.name));
			viewHolder.letterView = ((TextView) convertView
					.findViewById(R.id.catalog));
			viewHolder.letterDivider = convertView
					.findViewById(R.id.header_divider);
			viewHolder.avatarView = ((RoundImageView) convertView
					.findViewById(R.id.iv_people_header));
			viewHolder.ageView = ((TextView) convertView.findViewById(R.id.tv_age));
			viewHolder.cpView = ((TextView) convertView.findViewById(R.id.tv_cp));
			viewHolder.rankingView = ((TextView) convertView.findViewById(R.id.ranking));
			viewHolder.signatureView = ((TextView) convertView.findViewById(R.id.signature));
			viewHolder.sexIcon = ((ImageView) convertView.findViewById(R.id.sex_icon));
			viewHolder.sexBackground = ((LinearLayout) convertView.findViewById(R.id.ll_sex));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BlackListViewHolder) convertView.getTag();
		}
		// A fresh wrapper around the current row is built on each call and used to load the avatar
		// from its URL.
		viewHelper = new ViewWrapper(convertView);
		int section = getSectionForPosition(position);

		// Only the first row of a letter group shows the letter; the others show the divider. Both
		// branches set both views because a recycled row may carry the other state.
		if (position == getPositionForSection(section)) {
			viewHolder.letterView.setVisibility(View.VISIBLE);
			viewHolder.letterDivider.setVisibility(View.GONE);
			viewHolder.letterView.setText(blackList.getSortLetters());
		} else {
			viewHolder.letterView.setVisibility(View.GONE);
			viewHolder.letterDivider.setVisibility(View.VISIBLE);
		}
		viewHolder.nameView.setText(blackLists.get(position).getFriendName());
		viewHelper.wrap(viewHolder.avatarView).setImageUrl(
				blackLists.get(position).getFriendImage());
		viewHolder.ageView.setText(blackLists.get(position).getFriendAge() + "");
		viewHolder.cpView.setText(blackLists.get(position).getFriendcp() + "");
		viewHolder.rankingView.setText(blackLists.get(position).getFriendRanking() + "");
		viewHolder.signatureView.setText(blackLists.get(position).getFriendSignature());
		// Sex code 0 picks the female drawables; any other value picks the male ones.
		if (blackLists.get(position).getFriendSex() == 0) {
			viewHolder.sexBackground.setBackgroundResource(R.drawable.female_background);
			viewHolder.sexIcon.setBackgroundResource(R.drawable.female);
		} else {
			viewHolder.sexBackground.setBackgroundResource(R.drawable.male_background);
			viewHolder.sexIcon.setBackgroundResource(R.drawable.male);
		}
		return convertView;
	}

}
