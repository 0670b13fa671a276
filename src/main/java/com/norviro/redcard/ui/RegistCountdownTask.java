/*
 * Timer task that ticks the registration countdown by passing the activity's counter to its
 * handler.
 */
package com.norviro.redcard.ui;

import java.util.TimerTask;

/**
 * Runs on the timer thread; sending a message hands the value to the handler, which updates views
 * on its own looper thread.
 */
class RegistCountdownTask extends TimerTask {
    final RegistActivity activity;

    RegistCountdownTask(RegistActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // 在Handler中发送消息
        activity.handler.sendEmptyMessage(activity.countdown--);
    }
}
