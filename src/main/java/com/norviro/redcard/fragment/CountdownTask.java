/*
 * Timer task that sends the fragment's current countdown to its handler on each tick, then
 * decrements the countdown.
 */
package com.norviro.redcard.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final  LoginPwdFragment owner;
	  CountdownTask(  LoginPwdFragment owner){
	  
    this.owner=owner;
  }
  
		@Override
		public void run() {
			owner.handler.sendEmptyMessage(owner.countdown--);
		}
	}
