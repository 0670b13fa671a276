/*
 * Handles a tap on one region row of HashMapAdapter and picks the next step from
 * state.selectedIndex. Values 0 and 11 open AddressActivity for a result with type 11 or 22. Value
 * 22 returns the area name and code as the result. Values 33 and 44 open AddressActivity with type
 * 44 or 55. Value 55 opens AddAddressActivity with the joined address and finishes any open
 * province, city and area screens. The tapped name and code are written into the shared state
 * before the branch runs.
 */
package com.norviro.redcard.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norviro.redcard.ui.AddressActivity;
import com.norviro.redcard.vipstore.ui.AddAddressActivity;


class AreaClickListener implements View.OnClickListener {
    final HashMapAdapter state;

    private final int position;

    AreaClickListener(HashMapAdapter state, int position) {
        this.state = state;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        Intent i = new Intent(state.activity, AddressActivity.class);
        // Stores the tapped row's name and code on the shared adapter state, so they remain there
        // after this click.
        state.selectedName = state.data.get(position).get("name");
        state.selectedId = state.data.get(position).get("code");
        i.putExtra("id", state.selectedId);
        // The regex \s* removes all whitespace from the name, so "a b c" becomes "abc".
        i.putExtra("name", state.selectedName.replaceAll("\\s*", ""));
        if (state.selectedIndex == 0) {
            i.putExtra("type", 11);
            state.activity.startActivityForResult(i, 2002);

        } else if (state.selectedIndex == 11) {
            i.putExtra("type", 22);
            state.activity.startActivityForResult(i, 2003);

        } else if (state.selectedIndex == 22) {
            Intent data = new Intent();
            data.putExtra("area", state.data.get(position).get("name").replaceAll("\\s*", ""));
            data.putExtra("areacode", state.data.get(position).get("code"));
            state.activity.setResult(Activity.RESULT_OK, data);
            // Sets the result on state.activity, then finishes the screen held in the static
            // AddressActivity.areaActivity.
            AddressActivity.areaActivity.finish();

        } else if (state.selectedIndex == 33) {
            i.putExtra("type", 44);
            state.activity.startActivity(i);

        } else if (state.selectedIndex == 44) {
            i.putExtra("type", 55);
            // Overrides the name extra set above with the accumulated selectedIds text followed by
            // the tapped name.
            i.putExtra("name", state.selectedIds + state.selectedName);
            state.activity.startActivity(i);

        } else if (state.selectedIndex == 55) {
            Intent intent = new Intent(state.activity, AddAddressActivity.class);
            // 将该区的名字和区的ID传递到添加地址的界面
            intent.putExtra("address", (state.selectedIds + state.data.get(position).get("name")).replaceAll("\\s*", ""));
            intent.putExtra("code", state.data.get(position).get("code"));
            state.activity.startActivity(intent);
            // Each static screen reference is null-checked before it is finished, since any of
            // them may be unset on this path.
            if (AddressActivity.provinceActivity!=null){
                AddressActivity.provinceActivity.finish();
            }
            if (AddressActivity.cityActivity!=null){
                AddressActivity.cityActivity.finish();
            }
            if (AddressActivity.areaActivity!=null){
                AddressActivity.areaActivity.finish();
            }
        }
    }
}
