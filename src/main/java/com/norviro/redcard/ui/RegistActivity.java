/*
 * Registers a new account by phone number. The user requests an SMS verification code, fills in a
 * password, its confirmation, an invite code and the code, ticks agreement to the terms, and
 * submits. Requesting a code checks the phone format, starts the countdown timer and posts the
 * phone with type "0". Registering checks each field in turn, showing a toast for the first
 * problem, then posts the suffixed and encoded password along with device and location data. On a
 * successful "regist" reply, onAccessComplete stores the user id, access token, account type and
 * login state in the app data, opens MainActivity, and closes this screen and LoginActivity.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.MainActivity;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DeviceUtils;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.HashMap;
import java.util.Timer;

public class RegistActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
    ViewWrapper requester;
    String phone = "";
    String password = "";
    String confirmPassword = "";
    String inviteCode = "";
    String verifyCode = "";
    /**
     * Toggled by the register_agree button and false at start. Registration is refused while it is
     * false.
     */
    boolean agreed;

    Timer countdownTimer;
    /**
     * Reset to 60 each time a code is requested.
     */
    int countdown = 60;

    /**
     * Runs before the code request is sent, so the button is disabled whatever the reply. A new
     * Timer is made on each call, and RegistCountdownTask runs at once and then every 1000 ms.
     */
    public void startCountdown() {
        countdown = 60;
        requester.selectView(R.id.getVerificationCode_).setEnabled(false);
        requester.selectView(R.id.getVerificationCode_).setBackgroundResource(R.color.gray_text);
        countdownTimer = new Timer();
        countdownTimer.schedule(new RegistCountdownTask(this), 0, 1000);
    }
    Handler handler = new RegistCodeHandler(this);
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.regist_);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        requester = new ViewWrapper(this);
        new ViewHelper(this).hideIcon()
                .setSubtitleResource(R.string.regist)
                .setButtonClickListener(this);
        requester.selectView(R.id.register_).setOnClick(this);
        requester.selectView(R.id.getVerificationCode_).setOnClick(this);
        requester.selectView(R.id.register_agree).setOnClick(this);
        requester.selectView(R.id.register_servicelist).setOnClick(this);
    }

    @Override
    public void onAccessComplete(boolean success, String result,
                                 VolleyError err, String tag) {
        // Both tags are acted on only when handleResult returns true. Failed replies get no
        // further handling here.
        if(ApiResultHelper.handleResult(this, success, result, err)) {
            if (tag.equals("getCode")) {
                // On a successful code request, the reply's message is shown through
                // getErrorMessage.
                ToastUtils.show(this, ApiResultHelper.getErrorMessage(result));
            }
            if (tag.equals("regist")) {
                ToastUtils.show(this, "注册成功");
                // The "data" object holds the new session, which is saved before MainActivity is
                // started.
                JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
                String userCode = data.getString("userCode");
                String accessToken = data.getString("accessToken");
                int accountType = data.getIntValue("accountType");
                SJLMApp.getAppData(RegistActivity.this).setUserId(userCode);
                SJLMApp.getAppData(RegistActivity.this).setAccesstoken(accessToken);
                SJLMApp.getAppData(RegistActivity.this).setAccountType(accountType);
                SJLMApp.getAppData(RegistActivity.this).setLogin(true);
                Intent intent = new Intent(RegistActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                // This screen and LoginActivity are both closed after MainActivity has been
                // started.
                closeActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titlebar_back:
                finish();
                break;
            case R.id.getVerificationCode_:
                // The phone is read again when registering, so the number used for the code and
                // the number registered are taken separately.
                phone = requester.selectView(R.id.phone_num_).getTrimmedText();
                if (StringUtils2.isEmpty(phone)) {
                    ToastUtils.show(this, "请输入手机号");
                    break;
                }
                if (!StringUtils2.isPhoneNumber(phone)) {
                    ToastUtils.show(this, "请输入正确的手机号码");
                    break;
                }
                startCountdown();
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("phone", phone);
                params.put("type", "0");
                requester.request().setTag("getCode")
                        .showDialog("正在发送验证码...", false)
                        .setParams(params)
                        .post(ApiUrls.getPhoneCaptchaUrl, this);
                break;
            case R.id.register_agree:
                if (agreed) {
                    agreed = false;
                    requester.selectView(R.id.register_agree).setBackgroundResource(R.drawable.unchecked);
                } else {
                    agreed = true;
                    requester.selectView(R.id.register_agree).setBackgroundResource(R.drawable.checked);
                }
                break;
            case R.id.register_servicelist:
                startActivity(new Intent(this, ServiceActivity.class));
                break;
            case R.id.register_:
                // Agreement is checked before any field is read.
                if (!agreed) {
                    ToastUtils.show(this, "请阅读并同意相关服务条款！");
                    break;
                }
                phone = requester.selectView(R.id.phone_num_).getTrimmedText();
                password = requester.selectView(R.id.etUserId).getTrimmedText();
                confirmPassword = requester.selectView(R.id.password_2).getTrimmedText();
                inviteCode = requester.selectView(R.id.invite_number).getTrimmedText();
                verifyCode = requester.selectView(R.id.verify_code).getTrimmedText();
                // Checks run in order and stop at the first failure. The password must be 6 to 20
                // characters inclusive, so 5 or 21 characters fail. The invite code and
                // verification code only have to be non-empty.
                if (!StringUtils2.checkPhone(this, phone)) {
                    // invalid phone number: nothing is sent
                } else if (StringUtils2.isEmpty(password)) {
                    ToastUtils.show(this, "密码不能为空");
                } else if (!(password.length() >= 6 && password.length() <= 20)) {
                    ToastUtils.show(this, "请输入6-20位密码");
                } else if (!password.equals(confirmPassword)) {
                    ToastUtils.show(this, "两次密码输入不一致");
                } else if (StringUtils2.isEmpty(inviteCode)) {
                    ToastUtils.show(this, "请输入邀请码");
                } else if (StringUtils2.isEmpty(verifyCode)) {
                    ToastUtils.show(this, "请输入验证码");
                } else {
                    // params reuses the variable declared in the getVerificationCode_ case, since
                    // every case of a Java switch shares one scope.
                    params = new HashMap<String, String>();
                    params.put("userPhone", phone);
                    // The password has a fixed suffix appended and is passed through
                    // PasswordEncoder, so the typed password itself is not put into params.
                    params.put("password", PasswordEncoder.encode(password + "PASSWORD_SALT_PLACEHOLDER"));
                    params.put("invitecode", inviteCode);
                    params.put("verificationCode", verifyCode);
                    params.put("registerSys", "android");
                    params.put("SIM", DeviceUtils.getSimSerialNumber(this));
                    params.put("IMEI", DeviceUtils.getImei(this));
                    // Longitude and latitude come from the stored app data and are sent in their
                    // default string form.
                    params.put("lng", SJLMApp.getAppData(this).getLongitude() + "");
                    params.put("lat",  SJLMApp.getAppData(this).getLatitude() + "");
                    requester.request().showDialog("正在注册...", true)
                            .setTag("regist")
                            .setParams(params)
                            .post(ApiUrls.registerUrl, this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The timer exists only after a code has been requested, hence the null check. Cancelling
        // it stops further countdown ticks once the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }
}
