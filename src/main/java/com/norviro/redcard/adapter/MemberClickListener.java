/*
 * Click handler that opens the personal info screen for the user code it was built with; the
 * adapter only supplies the activity.
 */
package com.norviro.redcard.adapter;

import android.view.View;

import com.norviro.redcard.utils.Navigator;

class MemberClickListener implements View.OnClickListener {
	final GroupMemberAdapter adapter;
	private final String userCode;

	MemberClickListener(GroupMemberAdapter adp, String code) {
		this.adapter = adp;
		this.userCode = code;
	}

	@Override
	public void onClick(View v) {
		Navigator.openPersonInfo(adapter.activity, userCode);
	}
}
