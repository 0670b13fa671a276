/*
 * Closes the service screen when its back control is clicked.
 */
package com.norviro.redcard.ui;

import android.view.View;

class ServiceBackListener implements View.OnClickListener{

    final ServiceActivity activity;

    ServiceBackListener(ServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
