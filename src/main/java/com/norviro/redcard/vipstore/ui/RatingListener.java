/*
 * Stores the star rating chosen on the comment screen as a whole-number string in activity.score
 * and shows the raw value in a toast.
 */
package com.norviro.redcard.vipstore.ui;

import android.widget.RatingBar;
import android.widget.Toast;

class RatingListener implements RatingBar.OnRatingBarChangeListener {
        final VCommentActivity activity;
        RatingListener(VCommentActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating,
                                    boolean fromUser) {
            ratingBar.setRating(rating);
            // The cast truncates, so 3.5 stars is stored as "3".
            activity.score = String.valueOf((int)rating);
            Toast.makeText(activity.getApplicationContext(), "rating:" + String.valueOf(rating), Toast.LENGTH_LONG).show();
        }
    }
