/*
 * Opens the group-info screen for the clicked row of AddGroupAdapter, passing that row's group id.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class GroupItemClickListener implements View.OnClickListener {
    private final int position;
    final AddGroupAdapter adapter;

    GroupItemClickListener(AddGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Concatenation converts the group id to the String form that openGroupInfos takes.
        Navigator.openGroupInfos(adapter.activity,
                adapter.groups.get(position).getGroupId() + "");
    }
}
