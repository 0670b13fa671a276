/*
 * Runs on the handler's thread for each tick that CountdownTask sends. When the seconds value in
 * msg.what reaches zero, it borrows from minutes, then from hours. It then writes the remaining
 * time of the activity as HH:MM:SS into the remaining-time view. The hours, minutes and seconds
 * fields of SecKillActivity are shared with the task.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Handler;
import android.os.Message;

import com.norviro.redcard.R;

class CountdownHandler extends Handler {
        final SecKillActivity activity;
        CountdownHandler(SecKillActivity activity) {//要得到activity的变量需要在这里传入参数

            this.activity = activity;
        }
        @Override
        public void handleMessage(Message msg) {
            // msg.what is the seconds value before the task decremented it, so 0 means the last
            // display showed :00; e.g. 0:01:00 becomes 0:00:59, while 0:00:00 cancels the timer
            // and leaves the text as it was.
            if (msg.what == 0) {

                if (activity.minutes > 0) {//分钟>0
                    --activity.minutes;
                    activity.seconds = 59;
                } else if ((activity.hours > 0) && (activity.minutes == 0)) {//小时数大于0，分钟=0

                    --activity.hours;
                    activity.minutes = 59;
                    activity.seconds = 59;
                } else {//倒计时结束
                    activity.countdownTimer.cancel();
                    return;
                }
            }
            String hour, minute, second;

            // Each part below 10 gets a leading zero, e.g. 7 becomes "07".
            if (activity.hours < 10) {
                hour = "0" + activity.hours;
            } else {
                hour = "" + activity.hours;
            }
            if (activity.minutes < 10) {
                minute = "0" + activity.minutes;
            } else {
                minute = "" + activity.minutes;
            }
            if (activity.seconds < 10) {
                second = "0" + activity.seconds;
            } else {
                second = "" + activity.seconds;
            }

            activity.helper.selectView(R.id.second_kill_remain_time).setText(hour+":"+minute+":"+second);
        }
    }
