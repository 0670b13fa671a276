/*
 * Shows rated comments, one list_item_comment row each, with name, text, time, a rating bar and a
 * divider. Rows are recycled through a RatedCommentViewHolder kept as the view's tag, and
 * setComments swaps the list and redraws.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.GoodDetailsComment;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	Activity activity;
	List<GoodDetailsComment> comments = new ArrayList<GoodDetailsComment>();
	RatedCommentViewHolder holder =null;
	ViewWrapper viewHelper = null;

	public CommentAdapter(Activity act) {
		this.activity = act;
	}

	public void setComments(List<GoodDetailsComment> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_comment, null);
			holder = new RatedCommentViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RatedCommentViewHolder) convertView.getTag();
		}
		viewHelper = new ViewWrapper(convertView);
		viewHelper.wrap(holder.nameView).setText(comments.get(position).getCommentName());
		viewHelper.wrap(holder.contentView).setText(comments.get(position).getComment());
		viewHelper.wrap(holder.timeView).setText(comments.get(position).getCommentTime());
		
		// The score arrives as a string: "4.5" gives a rating of 4.5, while null or non-numeric
		// text makes parseDouble throw.
		holder.ratingBar.setRating((float)Double.parseDouble(comments.get(position).getCommentScore()));
		// The divider is hidden only on the last row and set back to visible on the others, since
		// recycled views keep their last state; with three comments, rows 0 and 1 show it and row
		// 2 hides it.
		if (position == comments.size() - 1) {
			viewHelper.wrap(holder.divider).setVisibility(View.GONE);
		} else {
			viewHelper.wrap(holder.divider).setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
