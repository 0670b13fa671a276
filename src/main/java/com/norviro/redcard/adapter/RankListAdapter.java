/*
 * Shows a ranked list of RankList entries. For each row it fills in the name, avatar, age,
 * distance, cp, rebate and consume scores, a sex badge, a rank number and a rank icon chosen by
 * position. Tapping a row opens that friend's profile through RankItemClickListener, which reads
 * the package-private activity and rankList fields.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norviro.redcard.R;
import com.norviro.redcard.entitys.RankList;
import com.norviro.redcard.net.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class RankListAdapter extends BaseAdapter{
	Activity activity;
	List<RankList> rankList=new ArrayList<RankList>();
	RankListViewHolder holder=null;
	ViewWrapper viewFinder=null;

	public RankListAdapter(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Swaps in the new list and redraws at once; null is allowed and shows zero rows.
	 */
	public void setRankList(List<RankList> rankList) {
		this.rankList = rankList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rankList == null ? 0 : rankList.size();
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
			convertView=LayoutInflater.from(activity).inflate(R.layout.rank_list_item, null);
			holder=new RankListViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder=(RankListViewHolder) convertView.getTag();
		}
		viewFinder=new ViewWrapper(convertView);
		viewFinder.wrap(holder.name).setText(rankList.get(position).getFriendName());
		viewFinder.wrap(holder.avatar).setImageUrl(rankList.get(position).getFriendImage());
		viewFinder.wrap(holder.age).setText(rankList.get(position).getFriendAge()+"");
		viewFinder.wrap(holder.distance).setText(rankList.get(position).getFriendDistance()+"");
		viewFinder.wrap(holder.cp).setText(rankList.get(position).getFriendcp()+"");
		// Rank number is the position plus one, so the top row reads "1".
		viewFinder.wrap(holder.rankNumber).setText((position+1)+"");
		// Hides the top divider on the first row only, so it appears between rows and not above
		// the list.
		if (position == 0) {
			viewFinder.wrap(holder.firstRankView).setVisibility(View.GONE);
		} else {
			viewFinder.wrap(holder.firstRankView).setVisibility(View.VISIBLE);
		}
		if (rankList.get(position).getFriendSex()==0) {
			viewFinder.wrap(holder.sexLayout).setBackgroundResource(R.drawable.shape_stroke_highlight_2dp_2);
			viewFinder.wrap(holder.sexIcon).setBackgroundResource(R.drawable.tag_boy);
		}else {
			viewFinder.wrap(holder.sexLayout).setBackgroundResource(R.drawable.shape_stroke_pink_2dp);
			viewFinder.wrap(holder.sexIcon).setBackgroundResource(R.drawable.tag_girl_1);
		}
		// Positions 0 to 2 get the first, second and third icons; position 3 and every later row
		// share the fourth icon.
		if (position == 0) {
			viewFinder.wrap(holder.rankIcon).setImageResource(R.drawable.rank_1st);
		} else if (position == 1) {
			viewFinder.wrap(holder.rankIcon).setImageResource(R.drawable.rank_2nd);
		} else if (position == 2) {
			viewFinder.wrap(holder.rankIcon).setImageResource(R.drawable.rank_3rd);
		} else if (position == 3) {
			viewFinder.wrap(holder.rankIcon).setImageResource(R.drawable.rank_4th);
		} else {
			viewFinder.wrap(holder.rankIcon).setImageResource(R.drawable.rank_4th);
		}
		viewFinder.wrap(holder.rebateScore).setText(rankList.get(position).getRebateScore()+"");
		viewFinder.wrap(holder.consumeScore).setText(rankList.get(position).getConsumeScore()+"");
		// Clicking anywhere in the row opens the profile for this position.
		viewFinder.wrap(convertView).setOnClick(new RankItemClickListener(this,position));
		return convertView;
	}
}
