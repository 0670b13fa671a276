/*
 * Loads and edits four on/off privacy flags for the current user: sharing location, being found by
 * account, being found by phone, and forbidding anyone from adding them. Each flag is held as 1 or
 * 0 in an int field and shown by the background of one of butn_1 to butn_4: get_red for 1,
 * get_red_off otherwise. initView fetches the current values under the tag "init". A button tap
 * flips its field first, then calls saveSetting, which posts all four current values tagged with
 * that flag's name. onAccessComplete then repaints that button on success, or flips the field back
 * on failure, so the field and the button agree again. The clear button opens a ConfirmDialog
 * whose second action is a ClearChatListener.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ConfirmDialog;

import java.util.HashMap;

public class PrivacySetActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
    /**
     * Each of these four flags holds 1 for on and 0 for off. They stay 0 until the "init" reply
     * fills them, so a tap before then sends 1 for the tapped flag and 0 for the rest.
     */
    int shareLocation = 0;
    int searchByAccount = 0;
    int searchByPhone = 0;
    int forbidAnyoneAddMe = 0;

    private ViewWrapper requester;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.privacy_set_activity);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        requester = new ViewWrapper(this);
        new ViewHelper(this).hideIcon()
                .setSubtitleResource(R.string.privacyset)
                .setButtonClickListener(this);

        // All four toggle buttons and the clear button share this activity's onClick, which tells
        // them apart by id.
        requester.selectView(R.id.butn_1).setOnClick(this);
        requester.selectView(R.id.butn_2).setOnClick(this);
        requester.selectView(R.id.butn_3).setOnClick(this);
        requester.selectView(R.id.butn_4).setOnClick(this);
        requester.selectView(R.id.private_butn_clear).setOnClick(this);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        // Fetches the saved flags so that both the fields and the buttons start from the server's
        // values.
        requester.request().showLoading(false)
                .setTag("init")
                .setParams(params)
                .get(ApiUrls.getPrivacyInfoUrl, this);

    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError err, String tag) {
        if (tag.equals("init")) {
            if(ApiResultHelper.handleResult(this, success, result, err)){
                JSONObject obj = JSONObject.parseObject(result).getJSONObject("data");
                // getIntValue gives 0 for a missing key, so an absent flag reads as off.
                shareLocation = obj.getIntValue("shareLocation");
                searchByAccount = obj.getIntValue("searchByAccount");
                searchByPhone = obj.getIntValue("searchByPhone");
                forbidAnyoneAddMe = obj.getIntValue("forbidAnyoneAddMe");
                // Only the value 1 paints a button as on. Any other number is shown as off.
                if (shareLocation == 1) {
                    requester.selectView(R.id.butn_1).setBackgroundResource(R.drawable.get_red);
                } else {
                    requester.selectView(R.id.butn_1).setBackgroundResource(R.drawable.get_red_off);
                }
                if (searchByAccount == 1) {
                    requester.selectView(R.id.butn_2).setBackgroundResource(R.drawable.get_red);
                } else {
                    requester.selectView(R.id.butn_2).setBackgroundResource(R.drawable.get_red_off);
                }
                if (searchByPhone == 1) {
                    requester.selectView(R.id.butn_3).setBackgroundResource(R.drawable.get_red);
                } else {
                    requester.selectView(R.id.butn_3).setBackgroundResource(R.drawable.get_red_off);
                }
                if (forbidAnyoneAddMe == 1) {
                    requester.selectView(R.id.butn_4).setBackgroundResource(R.drawable.get_red);
                } else {
                    requester.selectView(R.id.butn_4).setBackgroundResource(R.drawable.get_red_off);
                }
            }
        }
        // onClick already flipped the field before sending, so on success the button only has to
        // be repainted to match it.
        if (tag.equals("shareLocation")) {
            if(ApiResultHelper.handleResult(this, success, result, err)){
                if (shareLocation == 0) {
                    requester.selectView(R.id.butn_1).setBackgroundResource(R.drawable.get_red_off);
                } else {
                    requester.selectView(R.id.butn_1).setBackgroundResource(R.drawable.get_red);
                }
            } else {
                // On failure the flip is undone. The button was never repainted, so it still shows
                // the old value and matches the field again.
                if (shareLocation == 1) {
                    shareLocation = 0;
                } else {
                    shareLocation = 1;
                }
            }
        }
        // Same pattern as shareLocation, applied to butn_2.
        if (tag.equals("searchByAccount")) {
            if(ApiResultHelper.handleResult(this, success, result, err)){
                if (searchByAccount == 0) {
                    requester.selectView(R.id.butn_2).setBackgroundResource(R.drawable.get_red_off);
                } else {
                    requester.selectView(R.id.butn_2).setBackgroundResource(R.drawable.get_red);
                }
            } else {
                if (searchByAccount == 1) {
                    searchByAccount = 0;
                } else {
                    searchByAccount = 1;
                }
            }
        }
        // Same pattern as shareLocation, applied to butn_3.
        if (tag.equals("searchByPhone")) {
            if(ApiResultHelper.handleResult(this, success, result, err)){
                if (searchByPhone == 0) {
                    requester.selectView(R.id.butn_3).setBackgroundResource(R.drawable.get_red_off);
                } else {
                    requester.selectView(R.id.butn_3).setBackgroundResource(R.drawable.get_red);
                }
            } else {
                if (searchByPhone == 1) {
                    searchByPhone = 0;
                } else {
                    searchByPhone = 1;
                }
            }
        }
        // Same pattern as shareLocation, applied to butn_4.
        if (tag.equals("forbidAnyoneAddMe")) {
            if(ApiResultHelper.handleResult(this, success, result, err)){
                if (forbidAnyoneAddMe == 0) {
                    requester.selectView(R.id.butn_4).setBackgroundResource(R.drawable.get_red_off);
                } else {
                    requester.selectView(R.id.butn_4).setBackgroundResource(R.drawable.get_red);
                }
            } else {
                if (forbidAnyoneAddMe == 1) {
                    forbidAnyoneAddMe = 0;
                } else {
                    forbidAnyoneAddMe = 1;
                }
            }
        }
    }

    /**
     * Posts all four flags at once, not just the changed one, so the server gets the full current
     * state. The tag tells onAccessComplete which button to repaint or which field to roll back.
     * For example, with all flags at 0, tapping butn_3 sends searchByPhone=1 and the other three
     * as 0, tagged "searchByPhone".
     */
    public void saveSetting(String tag) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        params.put("shareLocation", shareLocation + "");
        params.put("searchByAccount", searchByAccount + "");
        params.put("searchByPhone", searchByPhone + "");
        params.put("forbidAnyoneAddMe", forbidAnyoneAddMe + "");

        requester.request().showDialog("正在设置...", false)
                .setParams(params)
                .setTag(tag)
                .post(ApiUrls.setupPrivacyInfoUrl, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titlebar_back:
                finish();
                break;
            case R.id.butn_1: {
                // The flip happens before the request so that saveSetting sends the new value. For
                // example, shareLocation 1 becomes 0 and "0" is posted.
                if (shareLocation == 1) {
                    shareLocation = 0;
                } else {
                    shareLocation = 1;
                }
                saveSetting("shareLocation");
            } break;
            case R.id.butn_2: {
                if (searchByAccount == 1) {
                    searchByAccount = 0;
                } else {
                    searchByAccount = 1;
                }
                saveSetting("searchByAccount");
            } break;
            case R.id.butn_3: {
                if (searchByPhone == 1) {
                    searchByPhone = 0;
                } else {
                    searchByPhone = 1;
                }
                saveSetting("searchByPhone");
            } break;
            case R.id.butn_4: {
                if (forbidAnyoneAddMe == 1) {
                    forbidAnyoneAddMe = 0;
                } else {
                    forbidAnyoneAddMe = 1;
                }
                saveSetting("forbidAnyoneAddMe");
            } break;
            case R.id.private_butn_clear: {
                ConfirmDialog dialog = new ConfirmDialog(this);
                // No listener is given for the first button. The second button runs
                // ClearChatListener, which receives both this activity and the dialog.
                dialog.show("提示", "是否删除所有聊天记录", "取消", "确定", null, new ClearChatListener(this, dialog));
            } break;

        }
    }
}
