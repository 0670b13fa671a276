/*
 * Drives the "more" menu screen. Its rows open other screens, force an update check, log out,
 * confirm clearing the cache, or open a bottom share sheet. On each resume it fetches the user's
 * settings with the tag "init" and shows the forbid-anyone-add-me switch. onAccessComplete routes
 * replies by request tag. The sharing path has two SDKs. The WeChat API is registered in initData
 * and sends a web page message to a chat or the timeline. The Weibo API is created in
 * createActivity, and its result comes back through onNewIntent and handleWeiboResponse to
 * onResponse, which shows a toast.
 */
package com.norviro.redcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.chat.session.XmppManager;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.TokenStore;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ConfirmDialog;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.constant.WBConstants;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/*
* 更多界面
* */

public class MoreActivity extends BaseActivity implements View.OnClickListener,AccessCallback,IWeiboHandler.Response{

	/**
	 * Wraps the layout for click wiring and icon changes, and also sends the settings request.
	 */
	private ViewWrapper viewHelper;
	
	/**
	 * Both values come from the "init" reply. A forbidAddMe value of 1 shows the switch as on.
	 */
	int pushSetting=0;
	int forbidAddMe=0;
	
	/**
	 * Set up in registerWeixin, which initData calls, so it exists before any share click.
	 */
	private  IWXAPI wxApi;
	private IWeiboShareAPI weiboApi;
	/**
	 * The Weibo install state, supported API level and registration result are captured once in
	 * createActivity. The Weibo share click checks them.
	 */
	boolean weiboInstalled;
	int weiboSupportApi;
	boolean weiboRegistered;
	
	
	/**
	 * Builds an id from the optional type followed by the current milliseconds. For example,
	 * "webpage" at 12345 ms gives "webpage12345", and a null type gives "12345".
	 */
	private String makeTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	Dialog shareDialog;
	/**
	 * Builds a new bottom sheet on every call and stores it in shareDialog. The share helpers
	 * dismiss it.
	 */
	private void showShareDialog(){
		View dialogView=getLayoutInflater().inflate(R.layout.dialog_share, null);	
		shareDialog=new Dialog(this,R.style.share_dialog);
		shareDialog.setContentView(dialogView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));			
		Window dialogWindow = shareDialog.getWindow();		
		dialogWindow.setWindowAnimations(R.style.mydialogstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Setting y to the display height, with the width matching the parent, pins the sheet to
		// the bottom edge.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height=ViewGroup.LayoutParams.WRAP_CONTENT;
		ViewWrapper dialogWrapper=new ViewWrapper(dialogView);
		// The three share icons send their clicks to this activity's onClick.
		dialogWrapper.selectView(R.id.iv_share_wx).setOnClick(this);
		dialogWrapper.selectView(R.id.iv_share_pyq).setOnClick(this);
		dialogWrapper.selectView(R.id.iv_share_weibo).setOnClick(this);
		// Applies the changed layout params to the window before the sheet is shown.
		shareDialog.onWindowAttributesChanged(lp);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();		
	}
	/*
	*调用新浪微博的api分享
	*/
	private void shareToWeibo(){
		// The sheet is closed first, so it is no longer on screen when the Weibo flow takes over.
		if(shareDialog!=null&&shareDialog.isShowing()){
			shareDialog.dismiss();
		}
			Resources res=getResources();
			WeiboMultiMessage wbMsg = new WeiboMultiMessage();
			TextObject txtObj = new TextObject();
			// The share text ends with the site link, which the text and image also use as their
			// action URL.
			txtObj.text = "推荐一款集即时通讯、网上购物、线下消费三大功的即时共享平台app，与新朋友相知相识、随地订购消费、查阅评价、获取账户信息，享受方便快捷地服务轻松体验，惊喜不断"+"http://www.share-site.example";						
			wbMsg.textObject=txtObj;
			wbMsg.textObject.actionUrl ="http://www.share-site.example";			
			ImageObject imgObj = new ImageObject();			
			// Assumes the sharelogo drawable is a BitmapDrawable. Any other drawable type would
			// make this cast fail.
			imgObj.setImageObject(((BitmapDrawable)res.getDrawable(R.drawable.sharelogo)).getBitmap());			
			wbMsg.imageObject = imgObj;
			wbMsg.imageObject.actionUrl ="http://www.share-site.example";
			SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.multiMessage = wbMsg;		
			// Carries the app key, the OAuth redirect page and the comma-separated list of
			// requested scopes.
			AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
					"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			// Uses the saved Weibo token when one exists. Otherwise an empty token string is
			// passed to sendRequest.
			Oauth2AccessToken mAccessToken = TokenStore.load(this.getApplicationContext());					
			String token="";
			if(mAccessToken!=null){
				token=mAccessToken.getToken();
			}									
			weiboApi.sendRequest(this,request,mAuthInfo,token, new WeiboLoginListener(this));													
	}
	
	private void shareToWeixin(int action){		
		if(shareDialog!=null&&shareDialog.isShowing()){
			shareDialog.dismiss();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl ="http://www.share-site.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title ="红卡";
		msg.description = "推荐一款集即时通讯、网上购物、线下消费三大功的即时共享平台app，与新朋友相知相识、随地订购消费、查阅评价、获取账户信息，享受方便快捷地服务轻松体验，惊喜不断";
		// Decodes the share drawable and compresses it to PNG bytes for the thumbnail. The decoded
		// bitmap is recycled afterwards.
		byte[] thumb=compressBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.share),true);
		msg.thumbData = thumb;		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction =makeTransaction("webpage");
		req.message = msg;	
		// Only sends when WeChat is installed. An action of 0 targets a chat session, and any
		// other value targets the timeline, so 1 from the moments icon picks the timeline.
		if( wxApi.isWXAppInstalled()){
			if (action==0) {//分享到微信
				req.scene=SendMessageToWX.Req.WXSceneSession;
			}else{//分享到朋友圈
				req.scene=SendMessageToWX.Req.WXSceneTimeline;	
			}
			wxApi.sendReq(req);
		}else{
			Toast.makeText(this, "你还未安装微信应用", Toast.LENGTH_SHORT).show();		
		}
		
	}
	
	/**
	 * Writes the bitmap as PNG into memory and returns the bytes. When recycle is true, the caller
	 * must not use the bitmap after the call.
	 */
	public static byte[] compressBitmap(Bitmap bitmap, boolean recycle) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			bitmap.recycle();
		}
		byte[] result = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/*
	*注册微信
	*/
	private void registerWeixin(){		 
		// Creates the API object and registers the app under the same app id.
		wxApi=WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID"); 								
		wxApi.registerApp("YOUR_WEIXIN_APP_ID"); 				
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_more);
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboInstalled=weiboApi.isWeiboAppInstalled();
		weiboSupportApi=weiboApi.getWeiboAppSupportAPI();
		weiboRegistered=weiboApi.registerApp();
		// On recreation after a saved state, the Weibo reply carried by the current intent is
		// handed to the SDK, which reports it through onResponse.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}			
	}
	@Override
	public void initData() {		
		registerWeixin();			
	}

	@Override
	public void initView() {		
		viewHelper=new ViewWrapper(this);
		ViewHelper tb=new ViewHelper(this);
		tb.hideIcon().setSubtitleResource(R.string.str_more_title).setButtonClickListener(this);
		viewHelper.selectView(R.id.rl_more_chatset).setOnClick(this);
		viewHelper.selectView(R.id.rl_more_paswdsetting).setOnClick(this);
		viewHelper.selectView(R.id.rl_more_privacy).setOnClick(this);
		viewHelper.selectView(R.id.rl_more_blacklist).setOnClick(this);
		viewHelper.selectView(R.id.rl_more_update).setOnClick(this);
		viewHelper.selectView(R.id.btn_more_suggestion).setOnClick(this);
		viewHelper.selectView(R.id.btn_more_exitaccount).setOnClick(this);
		viewHelper.selectView(R.id.rl_more_aboutus).setOnClick(this);
		viewHelper.selectView(R.id.rl_more_sharea).setOnClick(this);
		viewHelper.selectView(R.id.btn_titlebar_clearcache).setOnClick(this);		
	}


	@Override
	public void onAccessComplete(boolean success, String response,
			VolleyError error, String tag) {
		// Both tag checks run one after the other, so each reply is matched against both tags.
		if(tag.equals("init")){
			if(ApiResultHelper.handleResult(this, success, response, error)){
				JSONObject json=JSONObject.parseObject(response).getJSONObject("data");
				pushSetting=json.getIntValue("push");
				forbidAddMe=json.getIntValue("forbidAnyoneAddMe");
				// A value of 1 shows btn_on, and any other value shows btn_off.
				if(forbidAddMe==1){
					viewHelper.selectView(R.id.iv_more_addme).setBackgroundResource(R.drawable.btn_on);
				}else{
					viewHelper.selectView(R.id.iv_more_addme).setBackgroundResource(R.drawable.btn_off);
				}					
			}						
		}
		if(tag.equals("forbidAnyoneAddMe")){
			if(ApiResultHelper.handleResult(this, success, response, error)){				
				// By the time this reply arrives, forbidAddMe already holds the requested value.
				// Success draws it, and failure flips it back. For example, a failed request while
				// the value is 1 sets it to 0 and leaves the icon as it was.
				if(forbidAddMe==0){
					viewHelper.selectView(R.id.iv_more_addme).setBackgroundResource(R.drawable.btn_off);
				}else{
					viewHelper.selectView(R.id.iv_more_addme).setBackgroundResource(R.drawable.btn_on);
				}						
			}else{
				if(forbidAddMe==1){
					forbidAddMe=0;
				}else{
					forbidAddMe=1;
				}
			}											
		}		
	}

	@Override
	public void onClick(View v) {
		Intent it=null;
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.rl_more_chatset:
			it=new Intent(this,ChatSetActivity.class);
			startActivity(it);
			break;
		case R.id.rl_more_paswdsetting:
			startActivity(new Intent(this,SetPwdActivity.class));
			break;
		case R.id.rl_more_privacy:
			it=new Intent(this,PrivacySetActivity.class);
			startActivity(it);
			break;
		case R.id.rl_more_blacklist:
			it=new Intent(this,BlackListActivity.class);
			startActivity(it);
			break;
		case R.id.rl_more_update:			
			// Registers the listener and then forces an update check, so the check runs even if
			// automatic checks are off.
			UmengUpdateAgent.setUpdateListener(new UpdateListener(this));
			UmengUpdateAgent.forceUpdate(this);
			break;
		case R.id.btn_more_suggestion:			
			startActivity(new Intent(this,SuggestionActivity.class));
			break;
		case R.id.btn_more_exitaccount:
			// Opens the login screen, then calls the app's finishAllActivities, then disconnects
			// the XMPP chat session.
			Intent login=new Intent(this,LoginActivity.class);
			startActivity(login);
			SJLMApp.getInstance().finishAllActivities();
			XmppManager.disconnect();
			break;
		case R.id.rl_more_aboutus:
			startActivity(new Intent(this,AboutUsActivity.class));
			break;
		case R.id.rl_more_sharea:
			showShareDialog();						
			break;
		case R.id.btn_titlebar_clearcache:
			ConfirmDialog dialog=new ConfirmDialog(this);
			// The cancel button has no listener. Only the confirm button reaches ConfirmListener.
			dialog.show("提示", "是否清除缓存", "取消", "确定", null, new ConfirmListener(this, dialog));							
			break;
		case R.id.iv_share_pyq:
			shareToWeixin(1);
			break;
		case R.id.iv_share_wx:			
			shareToWeixin(0);
			break;
		case R.id.iv_share_weibo:		
			// An unregistered app only shows a toast. A registered app always shares, and first
			// warns when Weibo is installed but its supported API level is below 10351.
			if(!weiboRegistered){
				ToastUtils.show(this, "应用未注册到新浪微博");
			}else{
				if(weiboSupportApi<10351&&weiboInstalled){
					ToastUtils.show(this, "您的微博版本过低，可能导致分享失败");
				}
				shareToWeibo();
			}
			break;		
		default:
			break;
		}		
	}
	/*
	*接收微博客户端请求的数据
	 * @see com.sina.weibo.sdk.api.share.IWeiboHandler.Response#onResponse(com.sina.weibo.sdk.api.share.BaseResponse)
	 */
	@Override
	public void onResponse(BaseResponse baseResp) {
		// OK, cancel and fail each show their own toast, and any other code shows nothing.
		switch (baseResp.errCode) {
		case WBConstants.ErrorCode.ERR_OK:
			ToastUtils.show(this, "分享成功");
			break;
		case WBConstants.ErrorCode.ERR_CANCEL:
			ToastUtils.show(this, "取消分享");
			break;
		case WBConstants.ErrorCode.ERR_FAIL:
			ToastUtils.show(this, "分享失败" + "Error Message: " + baseResp.errMsg);					
			break;
		}		
	}	
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Weibo client returns through a new intent. Handing it to the SDK makes the SDK call
		// onResponse.
		weiboApi.handleWeiboResponse(intent, this);
	}	
	
	@Override
	protected void onResume() {			
		super.onResume();	
		// Every resume fetches the settings again with the stored access token under the tag
		// "init", so the switch matches the server after returning from other screens.
		Map<String,String>inmap=new HashMap<String, String>();
		inmap.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		viewHelper.request().showLoading(false).setTag("init").setParams(inmap).get(ApiUrls.getMoreInfoUrl, this);
	}	
}
