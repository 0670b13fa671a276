/*
 * Shows and changes the user's settings for one friend, identified by the friendCode extra: remark
 * name, two circle-visibility flags, blocking, deletion, clearing chat history, recommending and a
 * QR code dialog. initView loads the current values under the init tag, and onAccessComplete
 * routes each reply by its tag. The three flags are toggled optimistically: onClick flips the
 * field and its yes/no background at once, updateSetting sends all three, and a failed reply flips
 * that one flag back. The remark, delete and clear-history actions go through dialogs whose
 * listeners receive this activity.
 */
package com.norviro.redcard.chat.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ConfirmDialog;
import com.norviro.redcard.widget.InputDialog;
import com.norviro.redcard.widget.RoundImageView;
import com.norviro.redcard.zxing.encoding.QrCodeEncoder;

import java.util.HashMap;

/**
 * 好友设置
 */
public class FriendSetActivity extends BaseActivity implements View.OnClickListener,
		AccessCallback {

	String friendCode;

	ViewWrapper viewHelper;
	/**
	 * The last known remark name, loaded from friendRemark and offered as the starting text of the
	 * remark dialog.
	 */
	String remark;
	private ConfirmDialog deleteDialog;
	InputDialog remarkDialog;

	/**
	 * The three flags use 1 for on and anything else for off. They stay 0 until the init reply
	 * arrives, so a toggle before then starts from off.
	 */
	private int noSeeMyCircle = 0;
	private int noSeeFriendCircle = 0;
	private int blocked = 0;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.a_friend_set);
	}

	@Override
	public void initData() {
		friendCode = getIntent().getStringExtra("friendCode");
	}

	@Override
	public void initView() {
		viewHelper = new ViewWrapper(this);
		new ViewHelper(this).setButtonClickListener(this).hideIcon()
				.setSubtitle("好友设置");

		viewHelper.selectView(R.id.a_friend_setting_tdcode).setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_privercy).setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_myprivercy)
				.setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_black).setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_emsend).setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_tvRemark).setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_del).setOnClick(this);
		viewHelper.selectView(R.id.a_friend_setting_clear_history)
				.setOnClick(this);

		HashMap<String, String> params = new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("friendCode", friendCode);
		viewHelper.request().setTag("init").showLoading(false).setParams(params)
				.get(ApiUrls.getFriendSetupInfoUrl, this);

	}

	@Override
	public void onAccessComplete(boolean success, String results, VolleyError err,
			String action) {
		if (action.equals("init")) {
			if (ApiResultHelper.handleResult(this, success, results, err)) {
				JSONObject data = JSONObject.parseObject(results).getJSONObject("data");
				//备注
				remark = data.getString("friendRemark");
				viewHelper.selectView(R.id.a_friend_setting_tv_remark).setText(remark);
				//不让他看我朋友圈
				noSeeMyCircle = data.getIntValue("noSeeMyFriendCircle");
				// The background drawable serves as the switch: yes for 1 and no for any other
				// value.
				if(noSeeMyCircle == 1) {
					viewHelper.selectView(R.id.a_friend_setting_privercy).setBackgroundResource(R.drawable.yes);
				} else {
					viewHelper.selectView(R.id.a_friend_setting_privercy).setBackgroundResource(R.drawable.no);
				} 
				//不看他朋友圈
				noSeeFriendCircle = data.getIntValue("noSeeFriendCircle");
				if(noSeeFriendCircle == 1) {
					viewHelper.selectView(R.id.a_friend_setting_myprivercy).setBackgroundResource(R.drawable.yes);
				} else {
					viewHelper.selectView(R.id.a_friend_setting_myprivercy).setBackgroundResource(R.drawable.no);
				} 
				//黑名单
				blocked = data.getIntValue("isBlack");
				if(blocked == 1) {
					viewHelper.selectView(R.id.a_friend_setting_black).setBackgroundResource(R.drawable.yes);
				} else {
					viewHelper.selectView(R.id.a_friend_setting_black).setBackgroundResource(R.drawable.no);
				} 
			}
		}

		// The label shows the current remark field; nothing in the reply is read here.
		if(action.equals("remark")){
			if (ApiResultHelper.handleResult(this, success, results, err)) {
				remarkDialog.dismiss();
				viewHelper.selectView(R.id.a_friend_setting_tv_remark).setText(remark);
			}
		}

		if (action.equals("noSeeMyFriendCircle")) {
			// Only a failure needs work here, because the click already applied the new value. For
			// example, if noSeeMyCircle went from 0 to 1 on click, a failed request sets it back
			// to 0 with the no background.
			if (!ApiResultHelper.handleResult(this, success, results, err)) {
				if(noSeeMyCircle == 1) {
					noSeeMyCircle = 0;
					viewHelper.selectView(R.id.a_friend_setting_privercy).setBackgroundResource(R.drawable.no);
				} else {
					noSeeMyCircle = 1;
					viewHelper.selectView(R.id.a_friend_setting_privercy).setBackgroundResource(R.drawable.yes);
				}
			}
		}

		if (action.equals("noSeeFriendCircle")) {
			if (!ApiResultHelper.handleResult(this, success, results, err)) {
				if(noSeeFriendCircle == 1) {
					noSeeFriendCircle = 0;
					viewHelper.selectView(R.id.a_friend_setting_myprivercy).setBackgroundResource(R.drawable.no);
				} else {
					noSeeFriendCircle = 1;
					viewHelper.selectView(R.id.a_friend_setting_myprivercy).setBackgroundResource(R.drawable.yes);
				}
			}
		}

		if (action.equals("isBlack")) {
			if (!ApiResultHelper.handleResult(this, success, results, err)) {
				if(blocked == 1) {
					blocked = 0;
					viewHelper.selectView(R.id.a_friend_setting_black).setBackgroundResource(R.drawable.no);
				} else {
					blocked = 1;
					viewHelper.selectView(R.id.a_friend_setting_black).setBackgroundResource(R.drawable.yes);
				}
			}
		}

		// The dialog closes only on success, and the toast text is taken from the reply through
		// getErrorMessage.
		if (action.equals("delete")) {
			if (ApiResultHelper.handleResult(this, success, results, err)) {
				deleteDialog.dismiss();
				ToastUtils.show(this, ApiResultHelper.getErrorMessage(results));
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:// 返回键
			this.finish();
			break;

		case R.id.a_friend_setting_tdcode:// 查看二维码
			final Dialog dialogR = new Dialog(this, R.style.Theme_ImageDialog);
			dialogR.setContentView(R.layout.view_img);
			dialogR.setCanceledOnTouchOutside(true);
			dialogR.show();
			final RoundImageView imageView = (RoundImageView) dialogR.findViewById(R.id.img_rdcode);
			try {
				Resources r = getResources();
				// The code encodes the signed-in user's id from SJLMApp, not friendCode, and is
				// sized from the screen width; with an empty id only a toast is shown.
				String text = String.valueOf(SJLMApp.getAppData(this).getUserId());
				if (!StringUtils2.isEmpty(text)) {
					Bitmap bitmap = QrCodeEncoder.createQrCode(QrCodeUtils.encode(text, 0),
							ScreenUtils.getScreenWidth(this));
					Bitmap head;
					head = BitmapFactory.decodeResource(r, R.drawable.icon_chat);
					Bitmap drawTo2 = Bitmap.createBitmap(bitmap.getWidth(),
							bitmap.getHeight(), bitmap.getConfig());
					Canvas canvas2 = new Canvas(drawTo2);
					canvas2.drawBitmap(bitmap, 0, 0, null); // 画入背景
					// The icon is centred by subtracting half of each size. For example, a
					// 1080-pixel-wide code and a 120-pixel icon put the icon's left edge at 540 -
					// 60 = 480.
					canvas2.drawBitmap(head,
							bitmap.getWidth() / 2 - (head.getWidth() / 2),
							bitmap.getHeight() / 2 - (head.getHeight() / 2),
							null); // 画入头像
				// The image is set only if the dialog is still showing, so a dialog already closed
				// by an outside touch is left alone.
				if (dialogR.isShowing()) {
					if (dialogR != null) {
							imageView.setImageBitmap(drawTo2);
						}
					}
				} else {
					ToastUtils.show(this,"二维码生成失败，获取个人ID出错");
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
			break;

		case R.id.a_friend_setting_tvRemark:// 备注
			// A new InputDialog is made each time and kept in remarkDialog so the remark reply can
			// dismiss it.
			remarkDialog = new InputDialog(this);
			remarkDialog.showWithButtons("请填写备注名称", "备注", remark, "取消",
					"确定", null, new RemarkSaveClickListener(this));
			break;

		case R.id.a_friend_setting_clear_history:// 删除聊天记录

			// The confirm dialog is passed to its listener directly, since no field holds it.
			final ConfirmDialog clearDialog = new ConfirmDialog(this);
			clearDialog.show("提示", "是否删除与该好友的聊天记录", "取消", "确定", null,
					new ClearHistoryClickListener(this , clearDialog));

			break;
		case R.id.a_friend_setting_del:// 删除好友
			// Kept in deleteDialog so the delete reply can dismiss it.
			deleteDialog = new ConfirmDialog(this);
			deleteDialog.show("删除好友", "是否删除好友?", "取消", "确定", null,new DeleteFriendClickListener(this));
			break;
		
		case R.id.a_friend_setting_emsend:// 推荐给好友
			// The friend is passed on as aFriendCode, which FriendRecommendActivity reads as the
			// person being recommended.
			Intent intent = new Intent(this , FriendRecommendActivity.class);
			intent.putExtra("aFriendCode", friendCode);
			startActivity(intent);
			break;
		case R.id.a_friend_setting_privercy:// 不让他看我朋友圈
			if(noSeeMyCircle == 1) {
				noSeeMyCircle = 0;
				viewHelper.selectView(R.id.a_friend_setting_privercy).setBackgroundResource(R.drawable.no);
			} else {
				noSeeMyCircle = 1;
				viewHelper.selectView(R.id.a_friend_setting_privercy).setBackgroundResource(R.drawable.yes);
			}
			// The action name doubles as the request tag, so onAccessComplete knows which single
			// flag to undo on failure.
			updateSetting("noSeeMyFriendCircle");
			break;
		case R.id.a_friend_setting_myprivercy:// 不看他朋友圈
			if(noSeeFriendCircle == 1) {
				noSeeFriendCircle = 0;
				viewHelper.selectView(R.id.a_friend_setting_myprivercy).setBackgroundResource(R.drawable.no);
			} else {
				noSeeFriendCircle = 1;
				viewHelper.selectView(R.id.a_friend_setting_myprivercy).setBackgroundResource(R.drawable.yes);
			}
			updateSetting("noSeeFriendCircle");
			break;
		case R.id.a_friend_setting_black:// 屏蔽好友
			if(blocked == 1) {
				blocked = 0;
				viewHelper.selectView(R.id.a_friend_setting_black).setBackgroundResource(R.drawable.no);
			} else {
				blocked = 1;
				viewHelper.selectView(R.id.a_friend_setting_black).setBackgroundResource(R.drawable.yes);
			}
			updateSetting("isBlack");
			break;
		default:
			break;
		}
	}

	/**
	 * 向服务器提交资料设置
	 */
	public void updateSetting(String action) {
		// Every request carries all three current flags, not only the one that changed, so the
		// full state is sent each time.
		HashMap<String, Object> params = new HashMap<>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("friendCode", friendCode);
		params.put("noSeeMyFriendCircle", noSeeMyCircle);
		params.put("noSeeFriendCircle", noSeeFriendCircle);
		params.put("isBlack", blocked);
		viewHelper.request().setTag(action).setObjectParams(params).showDialog("正在设置...", false)
				.post(ApiUrls.setupFriendSetupInfoUrl, this);
	}

}
