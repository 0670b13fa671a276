/*
 * Click listener that only dismisses its InputDialog, which uses it for the negative button when
 * no listener is given.
 */
package com.norviro.redcard.widget;

import android.view.View;

class SingleInputCancelListener implements View.OnClickListener
{
    final InputDialog dialog;

    SingleInputCancelListener(InputDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
