/*
 * Shows the login form and signs the user in. initData loads the saved phone, password and
 * remember-me flag from preferences, and initView must run after it because it fills the form from
 * those fields. A login click trims and checks the input, saves it according to the remember flag,
 * then doLogin posts the encoded credentials and the device location. The reply comes back to
 * onAccessComplete, which passes the returned user code, token and account type to a LoginTask on
 * its own thread.
 */
package com.norviro.redcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.PasswordEncoder;
import com.norviro.redcard.utils.Prefs;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.LoadingDialog;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

/*
* 登陆界面
*/
public class LoginActivity extends BaseActivity implements View.OnClickListener,AccessCallback{

	/**
	 * Serves both for view lookups and for sending the login request, and is only created in
	 * initView, so doLogin and onClick need initView to have run first.
	 */
	private ViewWrapper login;
	/**
	 * Holds the stored password after initData, then the trimmed typed password after each login
	 * click.
	 */
	String password;
	private String phoneNum;
	/**
	 * Decides whether the password is written to preferences and filled into the form. The
	 * clickable remember row flips it.
	 */
	private boolean remember;
	LoadingDialog loadingDialog;
	/**
	 * Set from the launching intent's needLogin extra, which is false when the extra is absent.
	 */
	private boolean needLogin = false;
	/*
	*控制发送登陆请求
	*/
	public void doLogin(){
		HashMap<String,String>inmap=new HashMap<String,String>();
		inmap.put("userName", phoneNum);
		// Only the encoded form of the password joined with a fixed suffix goes into the
		// parameters. The typed text itself is never sent.
		inmap.put("password", PasswordEncoder.encode(password+"PASSWORD_SALT_PLACEHOLDER"));
		inmap.put("system", "android");
		// The coordinates kept in the app data are turned into strings by joining them with an
		// empty string.
		inmap.put("lng", ""+SJLMApp.getAppData(this).getLongitude());
		inmap.put("lat", ""+SJLMApp.getAppData(this).getLatitude());
		// The activity passes itself as the callback, so the server reply arrives in
		// onAccessComplete.
		login.request().showDialog("正在连接服务器...", false).setParams(inmap).post(ApiUrls.loginUrl, this);
	}


	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		// Allows the update check on any network, not only Wi-Fi, and then starts it.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);	
	}
 
	@Override
	public void initData() {
		// Falls back to false and to empty strings when nothing has been stored yet, so a first
		// launch shows an empty form.
		remember = Prefs.getBoolean(LoginActivity.this, "isRemember", false);
		phoneNum=Prefs.getString(LoginActivity.this, "phoneNum", "");
		password=Prefs.getString(LoginActivity.this, "password", "");		
		needLogin=getIntent().getBooleanExtra("needLogin", false);		
	}
 
	@Override
	public void initView() {
		login=new ViewWrapper(this);
		ViewHelper helper=new ViewHelper(this);
		helper.hideIcon().setSubtitleResource(R.string.title_activity_login).setButtonClickListener(this);
		login.selectView(R.id.btn_userlogin_login).setOnClick(this);
		login.selectView(R.id.btn_userlogin_regist).setOnClick(this);
		login.selectView(R.id.tv_userlogin_forget).setOnClick(this);
		login.selectView(R.id.ll_userlogin_remember).setOnClick(this);
		// The phone number is always filled in, but the password only when remember is on.
		login.selectView(R.id.et_userlogin_phone).setText(phoneNum);
		((EditText)login.selectView(R.id.et_userlogin_phone).getView()).setRawInputType(InputType.TYPE_CLASS_NUMBER);
		// The right drawable marks remember as on and the white drawable marks it as off. The
		// toggle in onClick uses the same pairing.
		if(remember){
			login.selectView(R.id.et_userlogin_password).setText(password);
			login.selectView(R.id.iv_userlogin_remember).setBackgroundResource(R.drawable.right);
		}else{
			login.selectView(R.id.iv_userlogin_remember).setBackgroundResource(R.drawable.white);	
		}					
	}	

	Handler handler=new LoginHandler(this);

	@Override
	public void onAccessComplete(boolean success, String response,
			VolleyError error,String tag) {			
		// Goes on only when ApiResultHelper.handleResult accepts the reply.
		if(ApiResultHelper.handleResult(this, success, response, error)){
			// Expects a data object holding userCode, accessToken and accountType. fastjson's
			// getIntValue gives 0 when accountType is missing.
			JSONObject json=JSONObject.parseObject(response).getJSONObject("data");
			String userCode=json.getString("userCode");
			String accessToken=json.getString("accessToken");
			int accountType=json.getIntValue("accountType");
			// This local thread variable hides the login field inside this method only.
			Thread login=new Thread(new LoginTask(LoginActivity.this, userCode, accessToken, accountType));
			login.start();
		}		
	}	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_titlebar_back:
				finish();
				break;
			case R.id.btn_userlogin_login:
				// The trimmed field values overwrite the fields before any check runs, so doLogin
				// always sends the latest input.
				phoneNum=login.selectView(R.id.et_userlogin_phone).getTrimmedText();
				password=login.selectView(R.id.et_userlogin_password).getTrimmedText();	
				// The checks run in order: empty phone, then empty password, then password length.
				// For example, a 5-character or a 21-character password passes the first two
				// checks and gets the 6–20 message. Length is counted after trimming.
				if(TextUtils.isEmpty(phoneNum)){
					ToastUtils.show(this, "账号不能为空");
				}else if(StringUtils2.isEmpty(password)){
					ToastUtils.show(this, "密码不能为空");			
				}else if(password.length()<6||password.length()>20){
					ToastUtils.show(this, "请输入6-20位密码");
				}else{
					// The phone number is stored before the request is sent, whatever the server
					// later answers.
					SJLMApp.getAppData(this).setLogin_name(phoneNum);			
					Prefs.putString(LoginActivity.this, "phoneNum", phoneNum);
					// With remember on, the password goes into both app data and preferences. With
					// it off, the stored password is blanked, so the next launch shows an empty
					// password field.
					if(remember){
						SJLMApp.getAppData(this).setLogin_pwd(password);
						Prefs.putString(LoginActivity.this, "password", password);
						Prefs.putBoolean(LoginActivity.this, "isRemember", remember);
					}else{
						Prefs.putString(LoginActivity.this, "password", "");
					}
					doLogin();
				}
				break;
		case R.id.tv_userlogin_forget:
			startActivity(new Intent(this,ForgetPwdActivity.class));	
			break;
		case R.id.btn_userlogin_regist:
			startActivity(new Intent(this,RegistActivity.class));
			break;
		case R.id.ll_userlogin_remember:
			// Each tap flips the flag and writes it straight to app data and preferences. Turning
			// it off also erases the stored password at once, before any login.
			if(remember){
				remember=false;
				SJLMApp.getAppData(this).setRemeberPwd(remember);
				Prefs.putBoolean(LoginActivity.this, "isRemember", remember);
				Prefs.putString(LoginActivity.this, "password", "");
				login.selectView(R.id.iv_userlogin_remember).setBackgroundResource(R.drawable.white);				
			}else{
				remember=true;
				SJLMApp.getAppData(this).setRemeberPwd(remember);
				Prefs.putBoolean(LoginActivity.this, "isRemember", remember);	
				login.selectView(R.id.iv_userlogin_remember).setBackgroundResource(R.drawable.right);;					
			}					
			break;		
		default:
			break;
		}		
	}	
}
