/*
 * Shows one chat group's details and lets the user save edits, toggle message blocking, clear
 * local history, and quit or apply to join. initView reads the groupId that initData took from the
 * intent and sends the "groupInfo" request. When that reply succeeds, onAccessComplete fills the
 * views and member grid, and only then sends the "groupProperty" request, whose list feeds the
 * property picker. The edited name, manager, introduction, chosen property id and noMessage flag
 * stay in fields until the title-bar icon posts them all under the "set" tag. Every network reply
 * comes back to onAccessComplete and is routed by its tag string.
 */
package com.norviro.redcard.chat.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.GroupMemberAdapter;
import com.norviro.redcard.chat.database.ChatDao;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.GroupInfoMember;
import com.norviro.redcard.entitys.GroupProperty;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupInfosActivity extends BaseActivity implements
		OnClickListener, AccessCallback {

	/**
	 * groupId starts as an empty string so it is non-null before initData runs; the other strings
	 * are filled from the groupInfo reply and overwritten from the text fields on save.
	 */
	String userName, groupName, groupId = "", groupIntroduce;

	/**
	 * groupProperty holds a property id, 1 until the reply or the picker sets it; noMessage is 0
	 * or 1 and mirrors the switch drawable; groupLord 0 marks a non-owner and disables the
	 * editable fields.
	 */
	int groupProperty = 1, noMessage, groupLord;

	ViewWrapper viewHelper;
	ConfirmDialog quitDialog;

	List<GroupInfoMember> groupMembers;
	/**
	 * Starts empty, so showGroupPropertyDialog shows no rows until the groupProperty reply
	 * replaces this list.
	 */
	List<GroupProperty> groupProperties = new ArrayList<GroupProperty>();

	@Override
	public void createActivity(Bundle paramBundle) {
		setContentView(R.layout.activity_group_infos);
	}

	@Override
	public void initData() {
		// Must run before initView, which displays groupId and sends it in the first request.
		groupId = getIntent().getStringExtra("groupId");
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitleResource(R.string.done_).setTitleResource(R.string.group_details)
				.setButtonClickListener(this).setIconClickListener(this);
		viewHelper.selectView(R.id.group_id).setText(groupId);
		viewHelper.selectView(R.id.join_group_button).setOnClick(this);
		viewHelper.selectView(R.id.group_property_layout).setOnClick(this);
		viewHelper.selectView(R.id.block_group_switch).setOnClick(this);
		viewHelper.selectView(R.id.clear_group_messages).setOnClick(this);
		// The adapter starts without members; they are set once the groupInfo reply arrives.
		memberAdapter = new GroupMemberAdapter(this);
		viewHelper.selectView(R.id.group_members_grid).setAdapter(memberAdapter);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		map.put("groupId", groupId);
		// Tagged "groupInfo" so that onAccessComplete routes the reply to the branch that fills
		// this screen.
		viewHelper.request().setParams(map).setTag("groupInfo").showLoading(false)
				.get(ApiUrls.getGroupInfoUrl, this);
	}

	/**
	 * 1 when the reply's isAdd marks the user as a member; it decides whether the join button
	 * quits or applies.
	 */
	private int joined = 0;
	private GroupMemberAdapter memberAdapter;

	@Override
	public void onAccessComplete(boolean success, String json,
			VolleyError error, String tag) {
		// Each branch does its work only after ApiResultHelper.handleResult accepts the reply;
		// tags are compared one by one, so a tag that matches none of them is ignored.
		if (tag.equals("groupProperty")) {
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				com.alibaba.fastjson.JSONObject serviceJson = JSONObject
						.parseObject(json);
				JSONArray jsonArray = serviceJson.getJSONArray("data");
				groupProperties = new ArrayList<GroupProperty>();
				groupProperties = JSONObject.parseArray(
						jsonArray.toJSONString(), GroupProperty.class);
			}
		}
		if (tag.equals("groupInfo")) {
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				com.alibaba.fastjson.JSONObject serviceJson = JSONObject
						.parseObject(json);
				com.alibaba.fastjson.JSONObject jsonObject = serviceJson
						.getJSONObject("data");
				groupLord = jsonObject.getIntValue("isGroupLord");
				// Only a value of exactly 0 locks the name, property and introduction views; any
				// other value leaves them editable.
				if (groupLord == 0) {
					viewHelper.selectView(R.id.group_name).setEnabled(false);
					viewHelper.selectView(R.id.group_property_layout).setEnabled(
							false);
					viewHelper.selectView(R.id.group_introduce).setEnabled(
							false);
				}
				groupName = jsonObject.getString("groupName");
				viewHelper.selectView(R.id.group_name).setText(groupName);

				joined = jsonObject.getIntValue("isAdd");

				// Any isAdd other than 1 counts as not joined: the button shows the apply label
				// and both clear-history views are hidden.
				if (joined == 1) {
					viewHelper.selectView(R.id.join_group_button).setText(
							"退出群聊");
				} else {
					viewHelper
							.selectView(R.id.clear_group_messages_container)
							.setVisibility(View.GONE);
					viewHelper.selectView(R.id.clear_group_messages)
							.setVisibility(View.GONE);
					viewHelper.selectView(R.id.join_group_button).setText(
							"申请加入");
				}
				userName = jsonObject.getString("userName");
				viewHelper.selectView(R.id.group_manager_id).setText(userName);

				groupProperty = jsonObject.getIntValue("groupProperty");
				String propertyName = jsonObject.getString("propertyName");
				viewHelper.selectView(R.id.group_property_name).setText(
						propertyName);

				groupIntroduce = jsonObject.getString("groupIntroduce");
				viewHelper.selectView(R.id.group_introduce).setText(
						groupIntroduce);
				noMessage = jsonObject.getIntValue("noMessage");
				// The toggle in onClick uses the same mapping (0 gives switch_close, anything else
				// switch_open), so the drawable matches noMessage in both places.
				if (noMessage == 0) {
					viewHelper.selectView(R.id.block_group_switch)
							.setBackgroundResource(R.drawable.switch_close);
				} else {
					viewHelper.selectView(R.id.block_group_switch)
							.setBackgroundResource(R.drawable.switch_open);
				}

				// 取群成员集合
				String userGroup = jsonObject.getString("userGroup");
				groupMembers = new ArrayList<GroupInfoMember>();
				// Replaces the empty list made on the line above; a missing or empty userGroup
				// leaves the adapter with an empty list.
				groupMembers = JSONArray.parseArray(userGroup,
						GroupInfoMember.class);
				if (groupMembers == null) {
					groupMembers = new ArrayList<GroupInfoMember>();
				}
				// Logs each member's name at error level, one line per member; an empty list logs
				// nothing.
				for (int i = 0; i < groupMembers.size(); i++) {
					Log.e("第" + (i + 1) + "名成员的用户ID：",
							groupMembers.get(i).getMemberName());
				}

				// Hides the loading placeholder before the members are handed to the grid adapter.
				viewHelper.selectView(R.id.group_details_load_members_container).setVisibility(View.GONE);
				memberAdapter.setMembers(groupMembers);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("accessToken",
						SJLMApp.getAppData(this).getAccesstoken());
				// The property list is requested only from here, so it loads only after a
				// successful groupInfo reply; if that reply fails, the picker stays empty.
				viewHelper.request().setParams(map).setTag("groupProperty")
						.get(ApiUrls.geGroupPropertyListUrl, GroupInfosActivity.this);
			}
		}
		if (tag.equals("set")) {
			// A successful save closes the screen; on failure it stays open with the edits intact.
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				ToastUtils.show(this, "修改成功");
				finish();
			}
		}
		if (tag.equals("quit")) {
			// On success the confirm dialog is dismissed, the server's message is shown, and both
			// this screen and GroupChatActivity are closed; on failure the dialog stays open.
			if (ApiResultHelper.handleResult(this, success, json, error)) {
				if (quitDialog != null) {
					quitDialog.dismiss();
				}
				ToastUtils.show(this, ApiResultHelper.getErrorMessage(json));
				finish();
				GroupInfosActivity.this.closeActivity(GroupChatActivity.class);
			}
		}
		if (tag.equals("applygroup")) {
			// Only the result handling runs here; joined and the button label stay unchanged after
			// an application.
			ApiResultHelper.handleResult(this, success, json, error);
		}
	}

	/** 群属性 */
	public void showGroupPropertyDialog() {
		// Each row shows a property name, and rows follow the order of groupProperties, so a
		// tapped position indexes straight into that list.
		View inflate = View.inflate(this, R.layout.activity_contacts_settings,
				null);
		ListView listView = (ListView) inflate.findViewById(R.id.list_setting);
		TextView dialogTitle = (TextView) inflate
				.findViewById(R.id.dialog_title);
		dialogTitle.setText("选择群属性");
		listView.setFadingEdgeLength(0);
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < groupProperties.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", groupProperties.get(i).getGroupProperty());
			map.put("id", groupProperties.get(i).getGroupPropertyId());
			data.add(map);
		}

		SimpleAdapter sa = new SimpleAdapter(this, data,
				R.layout.activity_contact_person_settings_item,
				new String[] { "name" }, new int[] { R.id.dialog });
		listView.setAdapter(sa);

		// The dialog is shown first and its window content replaced afterwards, because
		// AlertDialog installs its own layout when it is first shown and would cover this view.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dialog.getWindow().setContentView(inflate);

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row's property id, not its position in the list.
				groupProperty = groupProperties.get(position).getGroupPropertyId();

				// The label is read from the tapped row's text view; the choice only updates the
				// field and label, and reaches the server when the title-bar icon saves.
				String groupPropertyName = (String) ((TextView) view
						.findViewById(R.id.dialog)).getText();
				viewHelper.selectView(R.id.group_property_name).setText(
						groupPropertyName);
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_property_layout: {
			showGroupPropertyDialog();
			break;
		}
		case R.id.clear_group_messages: {
			// Deletes only the locally stored history for this user and group through ChatDao; no
			// request is sent.
			final ConfirmDialog delDialog = new ConfirmDialog(this);
			delDialog.show("提示",
					"是否删除该群聊天记录", "取消",
					"确定", null, new OnClickListener() {
						@Override
						public void onClick(View v) {
							ChatDao chatDao = new ChatDao(
									GroupInfosActivity.this);
							chatDao.deleteGroup(SJLMApp
									.getAppData(GroupInfosActivity.this)
									.getUserId(), groupId);
							delDialog.dismiss();
						}
					});
			break;
		}
		case R.id.join_group_button: {
			// joined comes from the latest groupInfo reply; before that reply arrives it is 0, so
			// a tap sends a join application.
			if (joined == 1) {
				quitDialog = new ConfirmDialog(this);
				quitDialog.show(
						"是否退出群？",
						"如果是群主退出群，该群将解散", "取消", "确定",
						null, new OnClickListener() {
							@Override
							public void onClick(View v) {
								final HashMap<String, String> map = new HashMap<String, String>();
								map.put("accessToken",
										SJLMApp.getAppData(
												GroupInfosActivity.this)
												.getAccesstoken());
								map.put("groupId", groupId);
								// Runs once the user confirms; quitDialog is kept in a field so
								// the quit branch of onAccessComplete can dismiss it.
								viewHelper.request().showDialog("正在退出...", false).setParams(map)
										.setTag("quit").get(ApiUrls.quitCharGroupUrl,
												GroupInfosActivity.this);
							}
						});
			} else {
				// 申请加群
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				map.put("groupId", groupId);
				viewHelper.request().showDialog("正在提交申请...", false).setParams(map)
						.setTag("applygroup").get(ApiUrls.applyGroupUrl, this);
			}
			break;
		}
		// Flips noMessage between 0 and 1 locally; the server receives the value only when the
		// icon saves.
		case R.id.block_group_switch: {
			if (noMessage == 0) {
				noMessage = 1;
				viewHelper.selectView(R.id.block_group_switch)
						.setBackgroundResource(R.drawable.switch_open);
			} else {
				noMessage = 0;
				viewHelper.selectView(R.id.block_group_switch)
						.setBackgroundResource(R.drawable.switch_close);
			}
			break;
		}
		case R.id.icon: {

			// The fields' current text is read at save time, so the user's edits replace the
			// values loaded from the reply.
			groupName = viewHelper.selectView(R.id.group_name).getTrimmedText();
			userName = viewHelper.selectView(R.id.group_manager_id)
					.getTrimmedText();
			groupIntroduce = viewHelper.selectView(R.id.group_introduce)
					.getTrimmedText();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
			map.put("groupId", groupId);
			map.put("isGroupLord", groupLord);
			map.put("groupName", groupName);
			map.put("userName", userName);
			map.put("groupProperty", groupProperty);
			map.put("groupIntroduce", groupIntroduce);
			map.put("noMessage", noMessage);

			// setObjectParams is used because this map mixes strings with the int fields
			// groupLord, groupProperty and noMessage; the map is posted rather than fetched, under
			// the "set" tag.
			viewHelper.request().setObjectParams(map).showDialog("正在修改...", false).setTag("set")
					.post(ApiUrls.changeGroupInfoUrl, GroupInfosActivity.this);

			break;
		}
		case R.id.btn_titlebar_back: {
			// Leaves without saving any edits.
			finish();
			break;
		}
		}
	}

}
