/*
 * Closes the personal photo screen when its back control is clicked, with no result set.
 */
package com.norviro.redcard.ui;

import android.view.View;

class PersonalPhotoBackListener implements View.OnClickListener{
    final PersonalPhotoActivity activity;

    PersonalPhotoBackListener(PersonalPhotoActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
