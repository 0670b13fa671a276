/*
 * Closes the service hotline screen when its back control is clicked.
 */
package com.norviro.redcard.ui;

import android.view.View;

class ServiceHotlineBackListener implements View.OnClickListener{

    final ServiceHotlineActivity activity;

    ServiceHotlineBackListener(ServiceHotlineActivity activity){

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
