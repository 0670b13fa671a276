/*
 * Shows BlackList entries as rows with name, avatar, age, cp, ranking, signature, a sex badge and
 * a select icon, with a letter header on the first row of each sort letter. Tapping the icon runs
 * BlackListSingleClickListener, which clears every select flag in the shared items list before
 * setting at most one, then calls notifyDataSetChanged so getView repaints the icons.
 * getSelectedFriendCode reads back the code of the chosen row.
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

import java.util.List;

public class BlackListSingleAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Package-private so BlackListSingleClickListener can reset flags across the whole list; this
	 * is the caller's list itself, so the flags are shared.
	 */
	List<BlackList> items=null;
	private Context context;
	private ViewWrapper viewFinder;

	public BlackListSingleAdapter(Context context, List<BlackList> item) {
		this.context=context;
		this.items=item;
	}

	/**
	 * Returns the friend code of the first selected row and stops there. If no flag is set, it
	 * returns the empty string it starts with.
	 */
	public String getSelectedFriendCode() {
		String frienfCode="";
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSelect()) {
				frienfCode=items.get(i).getFriendCode();
				break;
			}
		}
		return frienfCode;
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
		BlackListSingleViewHolder holder=null;
		// Inflates the layout and fills a holder only for a fresh row. Recycled rows get their
		// holder back from the tag set here.
		if (convertView == null) {
			holder=new BlackListSingleViewHolder();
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
			holder=(BlackListSingleViewHolder) convertView.getTag();
		}
		viewFinder=new ViewWrapper(convertView);
		// Compares this row to the first row of its section. For letters C, D, D, row 2 maps to
		// section 68, whose first row is 1, so row 2 shows a divider and row 1 shows the "D"
		// header.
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
		// Paints the icon from the select flag, which the click listener rewrites before calling
		// notifyDataSetChanged.
		if (items.get(postion).isSelect()) {
			holder.selectIcon.setBackgroundResource(R.drawable.add_select);
		}else {
			holder.selectIcon.setBackgroundResource(R.drawable.add_unselect);
		}
		// Creates a new listener per bind, so a recycled view targets its current position.
		holder.selectIcon.setOnClickListener(new BlackListSingleClickListener(this, postion));
		return convertView;
	}
}
