/*
 * Click listener that only dismisses its PasswordDialog, which installs it on the negative button
 * when no listener is supplied.
 */
package com.norviro.redcard.widget;

import android.view.View;

class ButtonCancelListener implements View.OnClickListener
{
    final PasswordDialog dialog;

    ButtonCancelListener(PasswordDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        this.dialog.dismiss();
    }
}
