package com.norviro.redcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norviro.redcard.utils.AreaItem;

/**
 * Returns the chosen AreaItem under the "city" extra, then closes the picker.
 */
class CityClickListener2 implements View.OnClickListener {
    final CityListAdapter3 adapter;

    private final AreaItem city;

    CityClickListener2(CityListAdapter3 cityListAdapter3, AreaItem state) {
        this.adapter = cityListAdapter3;
        this.city = state;
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("city", city);
        adapter.activity.setResult(Activity.RESULT_OK, data);
        adapter.activity.finish();
    }
}
