/*
 * Reacts to edits in the friend search box by hiding the clear button and showing the
 * recent-friends label when the text is empty, or the reverse, then queuing the page's filter
 * task.
 */
package com.norviro.redcard.fragment2;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.norviro.redcard.R;

class SearchTextWatcher implements TextWatcher {
	   final FriendSearchPage owner;
	   
	   SearchTextWatcher(FriendSearchPage o){
		   owner = o;
	   }
	   
		@Override
		public void afterTextChanged(Editable s) {
			if( s.length() == 0){
				owner.clearButton.setVisibility(View.GONE);
				owner.request.selectView(R.id.recent_friend_txt).setVisibility(View.VISIBLE);
			}else{
				owner.clearButton.setVisibility(View.VISIBLE);
				owner.request.selectView(R.id.recent_friend_txt).setVisibility(View.GONE);
			}
			
			// Posting runs the filter later on the handler's looper thread, not inside this
			// callback.
			owner.handler.post(owner.filterTask);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}	   
	}
