/*
 * Returns the tapped AreaItem to the caller. It puts the item in a result Intent under "city",
 * sets RESULT_OK on the adapter's activity and finishes that activity.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norviro.redcard.utils.AreaItem;

class AreaListClickListener implements View.OnClickListener {
    final AreaListAdapter adapter;

    private final AreaItem city;

    AreaListClickListener(AreaListAdapter cityListAdapter3, AreaItem state) {
        this.adapter = cityListAdapter3;
        this.city = state;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        // This putExtra call compiles only because AreaItem matches one of Intent's object
        // overloads, such as Serializable or Parcelable.
        data.putExtra("city", city);
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
