package com.norviro.redcard.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.norviro.redcard.R;

import java.util.List;
import java.util.Map;

/**
 * Lists cinemas: each map holds one cinema's texts under the keys below, shown in the row's views
 * in the same order.
 */
public class ShopListAdapter extends SimpleAdapter {

	public ShopListAdapter(Context context, List<Map<String, Object>> data) {
		// The key and id arrays pair by index: each key's value goes to the view at the same
		// place, so both must keep the same order and length.
		super(context, data, R.layout.item_movie_list,
				new String[] { "theatreName", "MovieRebate", "movieComment", "theatreAdress", "movieDistance",
						"MoviePrice", "movieTypeSeat", "movieTypeTheme", "movieTypeThree" },
				new int[] { R.id.tv_theatre_name, R.id.tv_movie_rebate, R.id.tv_movie_comment, R.id.tv_theatre_address,
						R.id.tv_mine_distance, R.id.tv_movie_price, R.id.tv_mvoietype_seat, R.id.tv_movietype_theme,
						R.id.tv_movietype_three });
	}
}
