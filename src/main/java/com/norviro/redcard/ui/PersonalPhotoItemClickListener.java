/*
 * Returns the tapped photo's id and image URL to the screen that opened the photo picker, then
 * closes the picker.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PersonalPhotoItemClickListener implements AdapterView.OnItemClickListener{
    final PersonalPhotoActivity activity;

    PersonalPhotoItemClickListener(PersonalPhotoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();

        // The numeric id is turned into a string, so callers must read the "imageid" extra as a
        // String, not as a number.
        intent.putExtra("imageid", new StringBuilder(String.valueOf(activity.photos.get(position).getId())).toString());
        intent.putExtra("imageurl", activity.photos.get(position).getImage());
        // The result is set before finish so the calling screen receives RESULT_OK together with
        // both extras.
        activity.setResult(PersonalPhotoActivity.RESULT_OK,intent);
        activity.finish();
    }
}
