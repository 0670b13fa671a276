/*
 * Click listener that only dismisses its InputDialog, which uses it for the positive button when
 * no listener is supplied.
 */
package com.norviro.redcard.widget;

import android.view.View;

class SingleInputDismissListener implements View.OnClickListener
{
    final InputDialog dialog;

    SingleInputDismissListener(InputDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
