/*
 * Handles a tap on an express option in the pick dialog. It copies the chosen entry's name, price
 * and id into the submit screen and recalculates prices through updatePriceViews. It then closes
 * the dialog.
 */
package com.norviro.redcard.vipstore.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.utils.StringUtils2;

class ExpressPickListener implements AdapterView.OnItemClickListener {
        final SubmitVipstoreActivity activity;
        private final AlertDialog dialog;
        ExpressPickListener(SubmitVipstoreActivity activity,AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            TextView select = (TextView) view.findViewById(R.id.vipstore_select_express_text);

            activity.expressFee = activity.expressList.get(0).getExpressMoney();
            activity.updatePriceViews();

            // position indexes expressList directly, so the dialog's list must show the same
            // entries in the same order as expressList.
            activity.helper.selectView(R.id.vipstore_submit_express_name).setText(activity.expressList.get(position).getExpressName());
            activity.helper.selectView(R.id.vipstore_submit_express_price).setText(StringUtils2.formatPrice(activity.expressList.get(position).getExpressMoney()));

            activity.expressFee= activity.expressList.get(position).getExpressMoney();
            activity.expressId=activity.expressList.get(position).getExpressId();
            activity.updatePriceViews();
            // The fee label is filled from expressFee after it has been set to the chosen entry's
            // money, e.g. picking position 2 shows the price of expressList.get(2).
            activity.helper.selectView(R.id.vipstore_submit_dialog_expressFee).setText(StringUtils2.formatPrice(activity.expressFee));

            // The dialog closes only after every view and field above has been updated.
            dialog.dismiss();
        }
    }
