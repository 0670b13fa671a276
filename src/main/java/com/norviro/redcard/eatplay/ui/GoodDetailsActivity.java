/*
 * Shows one product, identified by the "goodsId" extra, and lets the user favourite it, buy it,
 * call the shop or share it. initView posts the "init" request, and onAccessComplete routes each
 * response by its tag. A successful "init" starts the countdown and requests "comment", and a
 * successful "comment" then requests "getRecommendGoods". The fields collected, overdue, shopId,
 * goodsImage, goodsName, the prices and shopPhone are filled from the "init" data and read later
 * by onClick. Sharing goes through the WeChat and Weibo SDKs, and Weibo results come back through
 * onNewIntent and onResponse.
 */
package com.norviro.redcard.eatplay.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CommentAdapter;
import com.norviro.redcard.adapter.ShopGoodAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.GoodDetailsComment;
import com.norviro.redcard.entitys.ShopGoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.TokenStore;
import com.norviro.redcard.utils.ViewHelper;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 吃喝玩乐/商品详情
 */
public class GoodDetailsActivity extends  BaseActivity implements OnClickListener, AccessCallback, IWeiboHandler.Response {
	
	private ViewHelper titleBar;
	ViewWrapper viewFinder;
		
	/**
	 * Starts as 1, so buying is refused until the "init" response reports that the product has not
	 * expired.
	 */
	int overdue = 1;	//商品是否过期标识（1：过期，0：未过期）	
	int shopId;	
	/**
	 * Decides in onClick whether the favourite icon sends a delete request (1) or an add request
	 * (0).
	 */
	int collected = 0;	//商品是否收藏，初始为0(未收藏)
	
	/**
	 * Height of the banner drawable, read without decoding pixels; onResume applies it as the
	 * rating bar's layout height.
	 */
	private int imageHeight; //单笔数据图片高度
	private String commentCount;//商品评论总数
		
	double originalPrice;
	double price;
	
	private String goodsId; // 商品id
	String goodsImage; //商品图片
	String goodsName; //商品名字
	private String shopPhone; //商家电话
	
	/** 商品评论列表 **/
	private List<GoodDetailsComment> comments;	
	private CommentAdapter commentAdapter;
	private int commentPage = 1;
	
	/** 商品推荐列表 **/
	private List<ShopGoodList> recommendGoods;	
	private ShopGoodAdapter goodsAdapter;
		
	/** 倒计时操作类 **/
	Timer countdownTimer;	
	/**
	 * Set by startCountdown and handed to the timer task through this activity.
	 */
	int countdownDays = 0;
	int countdownHours = 0;
	int countdownMinutes = 0;
	int countdownSeconds = 0;
		
	Handler handler = new GoodCountdownHandler(this);
	
	private IWXAPI wxApi;
	private IWeiboShareAPI weiboApi;
	Dialog shareDialog;
	
	/**
	 * The three Weibo capability values are captured once in createActivity and checked when the
	 * Weibo share button is clicked.
	 */
	boolean weiboInstalled;
	int weiboSupportApi;
	boolean weiboRegistered;
	
	/**
	 * Builds a bottom sheet with three share buttons that all route back to onClick.
	 */
	private void showShareDialog() {
		
		View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
		shareDialog = new Dialog(this, R.style.share_dailog);
		shareDialog.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		Window mWindow = shareDialog.getWindow();
		mWindow.setWindowAnimations(R.style.mystyle);
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.x = 0;
		// y is set to the display height so the dialog sits at the bottom of the screen, and the
		// width spans the screen.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		ViewWrapper wrapper = new ViewWrapper(view);
		wrapper.selectView(R.id.btn_wechat).setOnClick(this);
		wrapper.selectView(R.id.btn_friend).setOnClick(this);
		wrapper.selectView(R.id.btn_weibo).setOnClick(this);
		// The edited layout params take effect only through this call, made before show.
		shareDialog.onWindowAttributesChanged(lp);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}
	
	/**
	 * scene 0 sends to a chat session and any other value to the timeline; btn_wechat passes 0 and
	 * btn_friend passes 1.
	 */
	private void shareToWeChat(int scene) {
		
		if (shareDialog != null && shareDialog.isShowing()){
			shareDialog.dismiss();
		}
		
		// 初始化WXMediaMessage对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.share-app.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "红卡";
        String text = "推荐一款集即时通讯、网上购物、线下消费三大功的即时共享平台app，与新朋友相知相识、随地订购消费、查阅评价、获取账户信息，享受方便快捷地服务轻松体验，惊喜不断";
        msg.description = text;
        
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.logo_share);
        msg.setThumbImage(thumb);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis()); 
        req.message = msg;
        req.scene = scene==0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        
        // 调用api接口发送数据到微信
		wxApi.sendReq(req);
	}
	
	private void initWeChat() {
		
		// wxApi is created here, during initData, so it is set before any share button can be
		// clicked.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
	
	/**
	 * Shares a fixed text with the link appended, plus a screenshot of the activity, and signs the
	 * request with the stored Weibo token when one exists.
	 */
	private void shareToWeibo() {
		
		if (shareDialog != null && shareDialog.isShowing()){
			shareDialog.dismiss();
		}
		
		getResources();
        
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        
        // 初始化文本数据
        TextObject textObject = new TextObject();
        String text = "推荐一款集即时通讯、网上购物、线下消费三大功的即时共享平台app，与新朋友相知相识、随地订购消费、查阅评价、获取账户信息，享受方便快捷地服务轻松体验，惊喜不断" + "http://www.share-app.example";
        textObject.text = text;
        weiboMessage.textObject = textObject;
        weiboMessage.textObject.actionUrl = "http://www.share-app.example";
        
        // 初始化图片数据
        ImageObject pictureObject = new ImageObject();
        // The screenshot is taken after the share dialog has been dismissed above.
        Bitmap sharePicture = ScreenUtils.captureScreen(this);

        pictureObject.setImageObject(sharePicture);
        weiboMessage.imageObject = pictureObject;
        weiboMessage.imageObject.actionUrl = "http://www.share-app.example";

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

        request.transaction = String.valueOf(System.currentTimeMillis());

        request.multiMessage = weiboMessage;
		
        AuthInfo authInfo = new AuthInfo(this
				, "YOUR_WEIBO_APP_KEY"
				, "https://api.weibo.com/oauth2/default.html"
				, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        
        // Left as an empty string when TokenStore has no saved token.
        String token = "";
        Oauth2AccessToken weiboToken = TokenStore.load(getApplicationContext());
        if (weiboToken != null) {
        	token = weiboToken.getToken(); 
        }
        
        weiboApi.sendRequest(this, request, authInfo, token, new WeiboAuthCallback(this));
	}
	
	/**
	 * Splits a seconds string into days, hours, minutes and seconds, then starts a one-second
	 * timer. For "90061", days = 90061/86400 = 1, the remainder 3661 gives hours = 1, the
	 * remainder 61 gives minutes = 1, and seconds = 1. A null or non-numeric string becomes 0
	 * through toInt's default.
	 */
	public void startCountdown(String seconds) {
		
		int total = StringUtils2.toInt(seconds, 0);

		if (total/(60*60*24)>0) {

			countdownDays = total/(60*60*24);		//求出时差多少天
		}
		
		if ((total-(countdownDays*60*60*24))/(60*60)>0) {
			
			countdownHours = (total-(countdownDays*60*60*24))/(60*60);	//求出时差多少小时
		}
		if ((total-(countdownDays*60*60*24)-(countdownHours*60*60))/60>0) {
			
			countdownMinutes = (total-(countdownDays*60*60*24)-(countdownHours*60*60))/60;	//求出时差多少分钟
		}		
		
		countdownSeconds = total-(countdownDays*60*60*24)-(countdownHours*60*60)-(countdownMinutes*60);	//求出时差多少秒
	
		// First tick runs at once, then one runs every 1000 ms until onDestroy cancels the timer.
		countdownTimer = new Timer();
		countdownTimer.schedule(new GoodCountdownTimerTask(this)	, 0, 1000);
	}
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		
		setContentView(R.layout.aty_goods_details);
		
		
		// Registration must succeed for Weibo sharing to go ahead; the result is kept in
		// weiboRegistered.
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboInstalled = weiboApi.isWeiboAppInstalled();
		weiboSupportApi = weiboApi.getWeiboAppSupportAPI();
		weiboRegistered = weiboApi.registerApp();
		
		// When the activity is recreated, any Weibo result carried by the launching intent is
		// delivered to onResponse.
		if (savedInstanceState != null) {
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
	}
	
	@Override
	public void initData() {
		
		initWeChat();

		imageHeight = BitmapUtils.decodeBounds(this, R.drawable.app_ic_e_banner).outHeight;
		
		/** 获得传过来的商品goodsId **/
		goodsId = getIntent().getStringExtra("goodsId");
		
	}	

	@Override
	public void initView() {
		
		viewFinder = new ViewWrapper(this);
		
		titleBar = new ViewHelper(this);
		// The title bar icon shows and toggles the favourite state; its drawable is swapped in
		// onAccessComplete.
		titleBar
		.setSubtitleResource(R.string.title_activity_goods_details)
		.setButtonClickListener(this)
		.setIconResource(R.drawable.app_ic_no_collect)
		.setIconClickListener(this)
		.setBadgeResource(R.drawable.app_bg_blank)
		;
		
		viewFinder.selectView(R.id.btn_e_buy).setOnClick(this);//立即购买		
		viewFinder.selectView(R.id.btnCommentMore1).setOnClick(this);//查看更多商品评论
		viewFinder.selectView(R.id.good_details_phone).setOnClick(this);//联系商家
		viewFinder.selectView(R.id.btnCommentMore).setOnClick(this);//查看更多商品评论
		viewFinder.selectView(R.id.btn_share).setOnClick(this);//分享
		viewFinder.selectView(R.id.rl_pics).setOnClick(this);//图文详情
		
		// 商品原价、折扣价格加横线
		((TextView) viewFinder.selectView(R.id.tv_e_goods_dis_price).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) viewFinder.selectView(R.id.tv_e_goods_old_price1).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView) viewFinder.selectView(R.id.tv_e_goods_dis_price1).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		/** 初始化商品评论adapter */
		commentAdapter = new CommentAdapter(this);
		viewFinder.selectView(R.id.gv_comment).setAdapter(commentAdapter);
		
		/** 初始化商品推荐列表adapter */
		goodsAdapter = new ShopGoodAdapter(this);
		viewFinder.selectView(R.id.gv_recommend).setAdapter(goodsAdapter);
		
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		map.put("goodsId", goodsId);
		
		// Tagged "init", so onAccessComplete can tell this response apart from the later chained
		// requests.
		viewFinder.request()
		.setTag("init")
		.setParams(map)
		.showLoading(false)
		.post(ApiUrls.getGoodsInfoOfChwlUrl, this);
		
	}
	
	@Override
	public void onAccessComplete(boolean isSuccess, String content,VolleyError volleyError, String tag) 
	{
		if (tag.equals("init")) 
		{
			// Every field below comes from the "data" object; a failed result skips the comment
			// request and, with it, the recommendation request.
			if (ApiResultHelper.handleResult(this, isSuccess, content, volleyError))
			{		
			    JSONObject jsonObject = JSONObject.parseObject(content).getJSONObject("data");
				
				shopId = jsonObject.getIntValue("shopId");
				int star = jsonObject.getIntValue("star");
				
				((RatingBar)viewFinder.selectView(R.id.good_rating_bar).getView()).setRating(star/1.0f);
				
				goodsImage = jsonObject.getString("goodsImage");
				viewFinder.selectView(R.id.iv_goods).setImageUrl(goodsImage);//吃喝玩乐商品图片				
				goodsName = jsonObject.getString("goodsName");
				viewFinder.selectView(R.id.tv_e_goods_title).setText(goodsName);//吃喝玩乐商品名字
				
				originalPrice = jsonObject.getDoubleValue("originalPrice");
				viewFinder.selectView(R.id.tv_e_goods_old_price1).setText(StringUtils2.formatPrice(originalPrice));//吃喝玩乐商品原价
				price = jsonObject.getDoubleValue("price");
				viewFinder.selectView(R.id.tv_e_goods_now_price).setText(StringUtils2.formatPrice(price));//吃喝玩乐商品折扣价
				
				String shopName = jsonObject.getString("shopName");
				viewFinder.selectView(R.id.tv_e_goods_intro).setText(shopName);//吃喝玩乐商家名字				
				shopPhone = jsonObject.getString("shopTelphone");//商家电话
				
				double rebateaccount = jsonObject.getDoubleValue("rebateAccount");
				viewFinder.selectView(R.id.tv_price).setText(StringUtils2.formatPrice(rebateaccount));//返现价格
				String rebate = jsonObject.getString("rebate");
				// An empty rebate is shown as "0%", and any other value is shown as the server
				// sent it.
				if(StringUtils2.isEmpty(rebate))
				{
					viewFinder.selectView(R.id.tv_e_goods_dis).setText("0%");//折扣
				}else
				{
					viewFinder.selectView(R.id.tv_e_goods_dis).setText(rebate);//折扣
				}
				int saleNum = jsonObject.getIntValue("saleNum");				
				viewFinder.selectView(R.id.tv_e_bought2).setText(saleNum+"");//已售XX件数
				viewFinder.selectView(R.id.tv_e_bought).setText(saleNum+"");//已售XX件数			
				int coupon = jsonObject.getIntValue("coupon");				
				viewFinder.selectView(R.id.tv_e_get).setText(StringUtils2.formatPrice(rebateaccount));//下单立返XX元
				
				// Remaining time in seconds, for example "3600" gives 1 hour and 0 seconds.
				String countdown = jsonObject.getString("time");//秒为单位
				startCountdown(countdown);//开启倒计时
				
				String details = jsonObject.getString("packageDetails");//套餐详情
				viewFinder.selectView(R.id.tv_good_detail_good_details).setText("\t\t"+details);
				
				String useflows = jsonObject.getString("useFlows");//使用流程
				viewFinder.selectView(R.id.tv_good_detail_comments).setText("\t\t"+useflows);
				
				// Any value other than 0 shows the has-favourite icon.
				collected = jsonObject.getIntValue("isCollect");//是否收藏商品
				if(collected==0)
				{
					titleBar.setIconResource(R.drawable.app_ic_no_collect);
					
				}else
				{
					titleBar.setIconResource(R.drawable.app_ic_has_collect);
				}
				
				overdue = jsonObject.getIntValue("isOverdue");	//获得商品是否过期标识	
				
				/** 获取评论列表 **/
				HashMap<String, String> mapRequest = new HashMap<String, String>();
				mapRequest.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				mapRequest.put("id", goodsId);
				mapRequest.put("type", "1");
				mapRequest.put("unfold", "0");
				mapRequest.put("page", "1");
				
				viewFinder.request()
				.showLoading(false)
				.setParams(mapRequest)
				.setTag("comment")
				.post(ApiUrls.getCommentListUrl, this);
				
				// 评论或者推荐商品未返回之前显示正在加载的提示信息
				viewFinder.selectView(R.id.rl_pro_load).setVisibility(View.VISIBLE);
				viewFinder.selectView(R.id.rl_pro_nothing).setVisibility(View.GONE);
				
			} 
		} 
		
		/** 返回并处理商品评论列表 **/
		if(tag.equals("comment"))			
		{
			// 商品评论返回后关闭正在加载的提示信息
			viewFinder.selectView(R.id.rl_pro_load).setVisibility(View.GONE);
			viewFinder.selectView(R.id.rl_pro_nothing).setVisibility(View.VISIBLE);
			
			if (ApiResultHelper.checkResult(this, isSuccess, content, volleyError))
			{	
				comments = new ArrayList<GoodDetailsComment>();
				
				JSONObject jsonObject = JSONObject.parseObject(content);
				
				comments = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(), GoodDetailsComment.class);
				commentAdapter.setComments(comments);		
				
				// The more-comments button is shown only when exactly three comments come back.
				if(comments.size()==3)
					viewFinder.selectView(R.id.btnCommentMore).setVisibility(View.VISIBLE);// 查看更多评论可见
				
				commentCount = JSONObject.parseObject(content).getString("commentCount");
				Log.e("总评论", "总评论数"+commentCount);				
				// The placeholder view becomes a link text that shows the total comment count.
				viewFinder.selectView(R.id.rl_pro_nothing).setText("查看更多（" + commentCount + "条评价）");
				
				//获得商家其他推荐商品
				HashMap<String, String> mapRequest = new HashMap<String, String>();
				mapRequest.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				mapRequest.put("shopId", shopId+"");
				
				viewFinder.request()
				.setParams(mapRequest)
				.setTag("getRecommendGoods")
				.post(ApiUrls.getRecommendGoodsOfChwlUrl, this);				
			}else
			{
				if(content!=null)
				{		
					String Message = ApiResultHelper.getErrorMessage(content);
					// Only this exact server message ("no comments for this product") disables
					// both more-comments buttons; other errors leave them enabled.
					if(Message.equals("该商品暂无评论"))
					{
						viewFinder.selectView(R.id.rl_pro_nothing).setText("该商品暂无评论");
						viewFinder.selectView(R.id.btnCommentMore).setEnabled(false);
						viewFinder.selectView(R.id.btnCommentMore1).setEnabled(false);
					}
				}
			}
		}
		
		/** 返回并处理商品推荐列表 **/
		if(tag.equals("getRecommendGoods"))			
		{
			if (ApiResultHelper.checkResult(this, isSuccess, content, volleyError))
			{	
				recommendGoods = new ArrayList<ShopGoodList>();
				
				JSONObject jsonObject = JSONObject.parseObject(content);
				
				// Replaces the adapter's goods with the parsed "data" array.
				recommendGoods = JSONArray.parseArray(jsonObject.getJSONArray("data").toJSONString(), ShopGoodList.class);
				goodsAdapter.setGoods(recommendGoods);		
			}
		}						
		
		if (tag.equals("collection")) //添加收藏
		{
			if(ApiResultHelper.handleResult(this, isSuccess, content, volleyError))
			{
				// The toast shows the server's message text even on success.
				collected = 1;
				
				titleBar.setIconResource(R.drawable.app_ic_has_collect);
				ToastUtils.show(this, ApiResultHelper.getErrorMessage(content));
			}		
		}
		
		if (tag.equals("deletecollection")) //删除收藏
		{
			if(ApiResultHelper.handleResult(this, isSuccess, content, volleyError))
			{
				// Success switches to the cancel-favourite icon rather than the no-favourite icon
				// that init uses.
				collected = 0;
				titleBar.setIconResource(R.drawable.app_ic_cancel_collect);
				ToastUtils.show(this, ApiResultHelper.getErrorMessage(content));
			}		
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		Intent intent;		
		
		switch (view.getId()) 
		{
			case R.id.icon: //添加或删除收藏
				// Delete sends "id" with an integer type through object params, while add sends
				// "goodId" with a string type; each map matches its own endpoint.
				if(collected==1)
				{
					HashMap<String, Object> mapRequest = new HashMap<String, Object>();
					mapRequest.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					mapRequest.put("id", goodsId);
					mapRequest.put("type", 1);
					viewFinder.request()
					.showDialog("正在删除...", false)
					.setObjectParams(mapRequest)
					.setTag("deletecollection")
					.post(ApiUrls.deleteCollectionUrl, this);
				}
				else
				{
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					map.put("goodId", goodsId);
					map.put("type", "1");
					Log.e("商品收藏时ID", String.valueOf(goodsId));
					viewFinder.request()
					.showDialog("正在收藏...", false)
					.setParams(map)
					.setTag("collection")
					.post(ApiUrls.addCollectionUrl, this);
				}				
				break;
			case R.id.rl_pics:
				intent = new Intent(this, GoodPictureDetailsActivity.class);//图文详情	
				intent.putExtra("goodsId", goodsId);
				startActivity(intent);				
				break;
			case R.id.btn_titlebar_back:
				finish();//跳至上一个界面			
				break;
			case R.id.btn_e_buy: //购买				
				// Uses the isOverdue flag from init; before init returns it is 1, so buying is
				// refused.
				if(overdue==1)	//商品过期返回提示信息
				{
					ToastUtils.show(this, "抱歉，商品已过期，不可购买");
				}
				else
				{	
					Log.e("Goods", "goodsId" + goodsId + "goodsName" + goodsName);
					// The confirm screen gets the quantity 1, the "-1" and "0" markers, and the
					// product fields read from init.
					Navigator.openEConfirmOrder(this, "-1", shopId + "", goodsId + "", 1, goodsImage, goodsName, originalPrice, price,"0");
				}
				
				break;
			
			case R.id.btn_share: //商品分享
				showShareDialog();
				break;
				
			case R.id.btnCommentMore: //评论更多
			case R.id.btnCommentMore1: //查看所有评论
				intent = new Intent(this, ECommentListActivity.class);
				intent.putExtra("goodsId", goodsId);	
				intent.putExtra("typef", "1");
				startActivity(intent);
				break;
			case R.id.good_details_phone://联系商家
				// An empty or missing phone number shows a toast instead of opening the dialer.
				if(StringUtils2.isEmpty(shopPhone))//商家电话号码规范
				{
					ToastUtils.show(this, "获取联系电话信息失败");
				}else
				{
					Intent intent2=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+shopPhone));
					intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent2);
				}				
				break;
			case R.id.btn_wechat:
		        shareToWeChat(0);
		        break;
			 case R.id.btn_friend:
		        shareToWeChat(1);
		        break;
			 case R.id.btn_weibo:
				
					// An unregistered app blocks sharing; an installed client whose supported API
					// is below 10351 only gets a warning and the share still goes ahead.
					if (weiboRegistered) {
						// 已安装的微博客户端版本过低时给出提示
						if (weiboSupportApi < 10351 && weiboInstalled) {
							ToastUtils.show(this, "您的微博版本过低，可能导致分享失败");
						}
						
						shareToWeibo();
					} else {
						ToastUtils.show(this, "应用未注册到新浪微博");
					}
				break;
				
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		
		// Stops the countdown ticks so no more run after the activity is destroyed.
		if (countdownTimer != null) 
			countdownTimer.cancel();
		
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
        // Weibo sends its share result back in a new intent, which is passed on to onResponse.
        weiboApi.handleWeiboResponse(intent, this);
    }
	
	@Override
    public void onResponse(BaseResponse baseResp) {
		
        // Result codes other than these three show nothing.
        switch (baseResp.errCode) {
        
        case WBConstants.ErrorCode.ERR_OK:
        	ToastUtils.show(this, "分享成功");
            break;
            
        case WBConstants.ErrorCode.ERR_CANCEL:
        	ToastUtils.show(this, "取消分享");
            break;
            
        case WBConstants.ErrorCode.ERR_FAIL:
        	ToastUtils.show(this, "分享失败"
    				+ "Error Message: " + baseResp.errMsg);
            break;
        }
    }

	@Override
	public void onResume() {
		
		// Gives the rating bar the banner height measured in initData; viewFinder must already
		// have been created by initView.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imageHeight);
		viewFinder.selectView(R.id.good_rating_bar).getView().setLayoutParams(params);
		
		super.onResume();
	}

}
