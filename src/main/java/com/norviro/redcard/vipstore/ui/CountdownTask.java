/*
 * Each timer tick posts the activity's current seconds to its handler as msg.what, then decrements
 * seconds.
 */
package com.norviro.redcard.vipstore.ui;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SecKillActivity activity;

    CountdownTask(SecKillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(activity.seconds--);//发送当前秒数后减一
    }
}
