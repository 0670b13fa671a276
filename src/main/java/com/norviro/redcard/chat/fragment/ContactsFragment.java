/*
 * Shows the contacts screen: a swipeable pager of four pages and a title-bar action whose popup
 * depends on the current tab. initData builds the page list, and initView wraps the root view and
 * hands the pages to the pager. switchTab then rewrites the title and rebinds the right-hand
 * button to the add menu or the group menu. Menu choices launch add-friend, group and scanner
 * activities, and a scan result comes back through onActivityResult with request code 2 and goes
 * to QrCodeUtils.
 */
package com.norviro.redcard.chat.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.ActivityView;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.fragment2.ChatPage;
import com.norviro.redcard.fragment2.FriendSearchPage;
import com.norviro.redcard.fragment2.GroupsPage;
import com.norviro.redcard.fragment2.NewFriendPage;
import com.norviro.redcard.chat.ui.AddFriendActivity;
import com.norviro.redcard.chat.ui.AddGroupActivity;
import com.norviro.redcard.chat.ui.SelectGroupMemberActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.MipcaActivityCapture;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.SYBViewPager;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment implements OnClickListener {

	private View rootView;
	private ViewWrapper viewHelper;
	private SYBViewPager viewPager;
	private List<ActivityView> pages;
	private PopupWindow addMenu;
	private View addMenuView;
	private PopupWindow groupMenu;
	private View groupMenuView;

	/**
	 * Switches to the group menu whenever the title reads 群组, even if the add listener is bound.
	 * Otherwise it builds the add popup on first use and reuses it after that, so its three item
	 * listeners are attached only once.
	 */
	void showAddMenu(View parent) {
		if (viewHelper.selectView(R.id.tv_toptitle2).getText().equals("群组"))
			showGroupMenu(parent);
		else {
			if (addMenu == null) {
				LayoutInflater menuInflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				addMenuView = menuInflater.inflate(R.layout.menu_add, null);
				addMenu = new PopupWindow(addMenuView, LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);

				LinearLayout addFriend = (LinearLayout) addMenuView.findViewById(R.id.addFriendMenu);
				LinearLayout createGroup = (LinearLayout) addMenuView.findViewById(R.id.createGroupMenu);
				LinearLayout scanSchedule2 = (LinearLayout) addMenuView.findViewById(R.id.scanSchedule2);
				addFriend.setOnClickListener(this);
				createGroup.setOnClickListener(this);
				scanSchedule2.setOnClickListener(this);
			}

			addMenu.setFocusable(true);
			addMenu.setOutsideTouchable(true);
			// The popup needs a non-null background for the outside-touchable setting to close it
			// when the user taps outside.
			addMenu.setBackgroundDrawable(new BitmapDrawable());

			WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			int top = DensityUtils.dip2px(getActivity(), 65.0F);
			int left = DensityUtils.dip2px(getActivity(), 13.0F);
			// The 65 dp value goes into the x offset and the 13 dp value into the y offset, both
			// negated, so the popup opens left of and above the anchor's usual drop-down spot.
			addMenu.showAsDropDown(parent, -top, -left);
		}

	}

	/**
	 * Uses the same build-once-and-reuse pattern as the add menu. Its two items send their clicks
	 * to this fragment's onClick, which dismisses groupMenu.
	 */
	final void showGroupMenu(View parent) {
		if (groupMenu == null) {
			LayoutInflater menuInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			groupMenuView = menuInflater.inflate(R.layout.menu_group, null);
			groupMenu = new PopupWindow(groupMenuView, LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout addGroup = (LinearLayout) groupMenuView.findViewById(R.id.addGroupMenu);
			LinearLayout createGroup = (LinearLayout) groupMenuView.findViewById(R.id.createGroup);

			addGroup.setOnClickListener(this);
			createGroup.setOnClickListener(this);
		}

		groupMenu.setFocusable(true);
		groupMenu.setOutsideTouchable(true);
		groupMenu.setBackgroundDrawable(new BitmapDrawable());

		WindowManager manager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		int top = DensityUtils.dip2px(getActivity(), 65.0F);
		int left = DensityUtils.dip2px(getActivity(), 13.0F);
		groupMenu.showAsDropDown(parent, -top, -left);
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_contacts, null);
		return rootView;
	}

	@Override
	public void initData() {
		// This order fixes the pager positions 0 to 3, and initView shows position 0 first.
		pages = new ArrayList<ActivityView>();
		pages.add(new FriendSearchPage(getActivity(), this));
		pages.add(new GroupsPage(getActivity(), this));
		pages.add(new NewFriendPage(getActivity(), this));
		pages.add(new ChatPage(getActivity(), this));
	}

	/**
	 * Needs initView to have created viewHelper. For 附近的人 the add icon is hidden, the filter icon
	 * is shown and the right-hand click is cleared. 群组 binds the group menu, and any other title
	 * binds the add menu. Because showAddMenu also checks the title, the title set here decides
	 * which popup opens.
	 */
	public void switchTab(String t) {
		viewHelper.selectView(R.id.tv_toptitle2).setText(t);
		if (t.equals("附近的人")) {
			viewHelper.selectView(R.id.imgAdd).setVisibility(View.GONE);
			viewHelper.selectView(R.id.imgFilter).setVisibility(View.VISIBLE);
			viewHelper.selectView(R.id.imgRight1).setOnClick(null);
		} else if (t.equals("群组")) {
			viewHelper.selectView(R.id.imgRight1).setOnClick(new GroupMenuClickListener(this));
			viewHelper.selectView(R.id.imgAdd).setVisibility(View.VISIBLE);
			viewHelper.selectView(R.id.imgFilter).setVisibility(View.GONE);
		} else {
			viewHelper.selectView(R.id.imgRight1).setOnClick(new AddMenuClickListener(this));
			viewHelper.selectView(R.id.imgAdd).setVisibility(View.VISIBLE);
			viewHelper.selectView(R.id.imgFilter).setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		// Must run after initData, because the pager is given the pages list built there.
		viewHelper = new ViewWrapper(rootView);
		new ViewHelper(rootView).setSubtitle("好友").setButtonClickListener(this);
		viewPager = (SYBViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setScrollEnabled(true);
		viewPager.setPages(pages, 0);
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 matches the scanner started from the add menu; other request codes are ignored.
		switch (requestCode) {
		case 2: // 加好友扫描
			if (resultCode == getActivity().RESULT_OK) {
				Bundle bundle = data.getExtras();
				String result = bundle.getString("result");
				QrCodeUtils.handleResult(getActivity(), result);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Dismisses the popup before starting the scanner with request code 2. CLEAR_TOP closes
		// any activities stacked above an existing scanner in the task.
		case R.id.scanSchedule2:
			addMenu.dismiss();
			intent = new Intent();
			intent.setClass(getActivity(), MipcaActivityCapture.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, 2);
			break;
		// Items from the group popup dismiss groupMenu, and items from the add popup dismiss
		// addMenu. Each reference is non-null here, because an item can only be clicked after its
		// popup has been built.
		case R.id.addGroupMenu:
			intent = new Intent(getActivity(), AddGroupActivity.class);
			startActivity(intent);
			groupMenu.dismiss();
			break;
		case R.id.createGroup:
			intent = new Intent(getActivity(), SelectGroupMemberActivity.class);
			startActivity(intent);
			groupMenu.dismiss();
			break;
		case R.id.btn_titlebar_back:
			getActivity().finish();
			break;
		case R.id.addFriendMenu:
			intent = new Intent(getActivity(), AddFriendActivity.class);
			startActivity(intent);
			addMenu.dismiss();
			break;

		case R.id.createGroupMenu:
			intent = new Intent(getActivity(), SelectGroupMemberActivity.class);
			startActivity(intent);
			addMenu.dismiss();
			break;

		default:
			break;
		}
	}

}
