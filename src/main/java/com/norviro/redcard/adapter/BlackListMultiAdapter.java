/*
 * Shows BlackList entries as rows with name, avatar, age, cp, ranking, signature, a sex badge and
 * a select icon, grouped under letter headers. The items list is shared with
 * BlackListItemClickListener, which flips a row's select flag and calls notifyDataSetChanged, so
 * getView redraws the icon from that flag. getSectionForPosition and getPositionForSection
 * together decide whether a row is the first of its letter group and so shows the header.
 * getSelectedItems reads the flags back out for the caller.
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
import com.norviro.redcard.entitys.BlackList;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackListMultiAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Package-private so BlackListItemClickListener can reach rows by position; it holds the list
	 * passed to the constructor, so the caller and the listener see the same select flags.
	 */
	List<BlackList> items=null;
	private Context context;
	private ViewWrapper viewFinder;

	public BlackListMultiAdapter(Context context, List<BlackList> item) {
		this.context=context;
		this.items=item;
	}

	/**
	 * Scans the list in order and returns a new list of the rows whose select flag is set, which
	 * is empty when none is.
	 */
	public List<BlackList> getSelectedItems() {
		List<BlackList> selected=new ArrayList<BlackList>();
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelect()) {
				selected.add(items.get(i));
			}
		}
		return selected;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = items.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return items.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		BlackList blackList=items.get(postion);
		BlackListMultiViewHolder holder=null;
		if (convertView == null) {
			holder=new BlackListMultiViewHolder();
			convertView=LayoutInflater.from(context).inflate(
					R.layout.blacklist_item_with_selectbox, null);
			holder.name=(TextView) convertView.findViewById(R.id.item_name);
			holder.letter=(TextView) convertView.findViewById(R.id.item_letter);
			holder.divider=convertView.findViewById(R.id.item_first_divider);
			holder.avatar=(RoundImageView) convertView.findViewById(R.id.item_avatar);
			holder.age=(TextView) convertView.findViewById(R.id.item_age);
			holder.cp=(TextView) convertView.findViewById(R.id.item_cp);
			holder.ranking=(TextView) convertView.findViewById(R.id.item_ranking);
			holder.signature=(TextView) convertView.findViewById(R.id.item_signature);
			holder.sexIcon=(ImageView) convertView.findViewById(R.id.item_sex_icon);
			holder.selectIcon=(ImageView) convertView
					.findViewById(R.id.item_select_icon);
			holder.sexLayout=(LinearLayout)convertView
					.findViewById(R.id.item_sex_holder_layout);
			convertView.setTag(holder);
		}else {
			holder=(BlackListMultiViewHolder) convertView.getTag();
		}
		viewFinder=new ViewWrapper(convertView);
		// Shows the letter header only for the first row of a section and a divider for the rest.
		// With sort letters A, A, B, row 1 has section 65, whose first row is 0, so it gets a
		// divider; row 2 has section 66, found at 2, so it shows "B".
		int section=getSectionForPosition(postion);
		if (postion == getPositionForSection(section)) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.divider.setVisibility(View.GONE);
			holder.letter.setText(blackList.getSortLetters());
		}else {
			holder.letter.setVisibility(View.GONE);
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.name.setText(items.get(postion).getFriendName());
		viewFinder.wrap(holder.avatar).setImageUrl(items.get(postion).getFriendImage());
		holder.age.setText(items.get(postion).getFriendAge()+"");
		holder.cp.setText(items.get(postion).getFriendcp()+"");
		holder.ranking.setText(items.get(postion).getFriendRanking()+"");
		holder.signature.setText(items.get(postion).getFriendSignature());
		if (items.get(postion).getFriendSex()==0) {
			holder.sexLayout.setBackgroundResource(R.drawable.shape_stroke_highlight_2dp_2);
			holder.sexIcon.setBackgroundResource(R.drawable.tag_boy);
		}else {
			holder.sexLayout.setBackgroundResource(R.drawable.shape_stroke_pink_2dp);
			holder.sexIcon.setBackgroundResource(R.drawable.tag_girl_1);
		}
		if (items.get(postion).isSelect()) {
			holder.selectIcon.setBackgroundResource(R.drawable.add_select);
		}else {
			holder.selectIcon.setBackgroundResource(R.drawable.add_unselect);
		}
		// Attaches a new listener on every bind, so a recycled view acts on the position it now
		// shows.
		holder.selectIcon.setOnClickListener(new BlackListItemClickListener(this, postion));
		return convertView;
	}
}
