/*
 * Shows a short toast with the name of the area a user tapped in the activity's list, looked up
 * from the activity's adapter.
 */
package com.norviro.redcard.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norviro.redcard.utils.AreaItem;

class AreaItemClickListener implements AdapterView.OnItemClickListener{
    final AreaSelectActivity activity;

    AreaItemClickListener(AreaSelectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 弹出选项被点击，在这个方法做响应
        Toast.makeText(activity.getApplication(), ((AreaItem) activity.adapter.getItem(position)).getName(), Toast.LENGTH_SHORT)
                .show();
    }
}
