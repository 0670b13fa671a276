/*
 * Shows one member-mall product and lets the user buy it, add it to the cart, save it as a
 * favourite, message or phone its shop, and share the app to WeChat or Weibo. initView posts the
 * details request and bindGridView posts the size request; both replies, and all later ones, come
 * back to onAccessComplete, which picks a branch by request tag. A successful details reply fills
 * the page and chains the first page of comments. The chosen size (selectedSize), quantity, stock
 * and the lock flag are fields shared by the click handlers. Buying or adding to the cart takes
 * two taps: the first opens the bottom bar, the second acts.
 */
package com.norviro.redcard.vipstore.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CommentAdapter;
import com.norviro.redcard.adapter.SizeAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.eatplay.ui.ECommentListActivity;
import com.norviro.redcard.entitys.GoodDetailsComment;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.entitys.VDetailsSize;
import com.norviro.redcard.entitys.VGoodsDetailsImage;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.TokenStore;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ImgnagViewPager;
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
import java.util.Map;

/** 会员商城 - 商品详情 */
public class VGoodDetaisActivity extends BaseActivity
		implements View.OnClickListener,
			AdapterView.OnItemClickListener,
			AccessCallback,
			IWeiboHandler.Response {

	/**
	 * Wraps the activity's own layout; every network request in this screen is built through it.
	 */
	private ViewWrapper viewHelper;
	/**
	 * Title bar helper; its icon shows whether the product is a favourite and is tapped to toggle
	 * that.
	 */
	private ViewHelper titleBar;
	private ImgnagViewPager imageViewPager;
	private WebView webView;

	/**
	 * Product id from the launching intent; sent with every request and passed to the size and
	 * comment screens.
	 */
	private String goodsId;
	private String osVersion;
	/**
	 * Filled from the details reply; stays null until that reply arrives, which the phone button
	 * treats as empty.
	 */
	private String shopTelephone;

	/**
	 * Sizes from the "gg" reply, in the same order as the grid, so a grid position indexes this
	 * list directly.
	 */
	private List<VDetailsSize> sizes;
	/**
	 * Null until a size is picked in the grid or returned by the size screen; cart and purchase
	 * actions require it with a nonzero specifications id.
	 */
	private VDetailsSize selectedSize;
	private CommentAdapter commentAdapter;
	private SizeAdapter gridAdapter;
	/**
	 * Comments already shown; later pages from the "addcomment" branch are appended here.
	 */
	private List<GoodDetailsComment> comments;
	// 商品是否被锁定，1为锁定
	private int isLock = 1;
	private int commentPage = 1;
	private int shopId;
	/**
	 * First product image URL, passed to the order screen; stays "" when the image list is empty.
	 */
	private String thumbnailUrl = "";
	private String goodsName = "";
	/**
	 * Used together with shopName to open the chat with the shop.
	 */
	private String merchantCode = "";
	private String shopName = "";
	/**
	 * Read from the details reply and updated by the favourite requests; only the value 1 makes
	 * the icon tap remove the favourite.
	 */
	int isCollect = 0;

	/**
	 * Upper bound for quantity; either the total over all sizes or the stock of the size picked in
	 * the grid.
	 */
	private int stock = 1;
	/**
	 * Ranges from 1 to stock; always sent as the goodsNum of a cart request.
	 */
	private int quantity = 1;
	/**
	 * Tracked so the first tap on a buy or cart button only opens the bar.
	 */
	private boolean bottomBarShown = false;
	/**
	 * Set to 12% of the screen width plus one pixel: a 1080-pixel screen gives (int) 129.6 + 1 =
	 * 130.
	 */
	private int columnWidthUnit;
	private TextView stockText;
	private TextView quantityText;

	// 直接购买
	double originalPrice;	// 商品原价
	double price;			// 商品现价
	int useCoupon;			// 可用优惠券数量


	/** 微博APP是否安装 */
	boolean weiboAppInstalled;
	/** 微博SDK版本 */
	int weiboSupportApi;
	/** 是否把应用注册到微博客户端 */
	boolean weiboRegistered;

	/** 微信API */
	private IWXAPI wxApi;
	/**
	 * Holds the most recent share dialog so the share methods can dismiss it before handing off to
	 * the other app.
	 */
	Dialog shareDialog;			// 分享对话框
	private IWeiboShareAPI weiboApi;


	/**
	 * Sets the layout, works out the column unit and prepares the Weibo API; its installed,
	 * supported-API and registered flags are cached for the share button.
	 */
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vgood_details);

		// 获取屏幕宽度
		Display display = getWindowManager().getDefaultDisplay();
		// Point receives the display size in pixels; only its width feeds columnWidthUnit.
		Point outSize = new Point();
		display.getSize(outSize);
		int width2 = outSize.x;
		int height2 = outSize.y;
		// 屏幕宽度的12%，再多一个像素
		columnWidthUnit = (int) (width2 * 0.12) + 1;

		Log.e("屏幕宽度", width2 + "");
		Log.e("屏幕高度", height2 + "");

		// 创建微博API实例
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// 获取微博APP是否安装
		weiboAppInstalled = weiboApi.isWeiboAppInstalled();
		// 获取微博SDK支持版本
		weiboSupportApi = weiboApi.getWeiboAppSupportAPI();
		// 将应用注册到微博
		weiboRegistered = weiboApi.registerApp();

		// When the activity is recreated, the launching intent may carry a Weibo share result, so
		// it is handed to this class's onResponse.
		if(savedInstanceState != null){
			weiboApi.handleWeiboResponse(getIntent(), this);
		}
	}

	/**
	 * initView reads goodsId, so this must run before it.
	 */
	@Override
	public void initData() {
		// 注册到微信
		registerWeChat();
		// The id comes from the "goodId" extra, spelled without an s.
		goodsId = getIntent().getStringExtra("goodId");
		// 版本
		osVersion = Build.VERSION.RELEASE;

	}

	/**
	 * Binds click listeners, strikes through both original-price views, and posts the details
	 * request that drives most of the page.
	 */
	@Override
	public void initView() {
		// Two separate helpers: viewHelper for content views and requests, titleBar for the bar's
		// subtitle, icon and badge.
		viewHelper = new ViewWrapper(this);
		titleBar = new ViewHelper(this);
		titleBar.setSubtitleResource(R.string.label_good_details)
		.setButtonClickListener(this)
		.setIconResource(R.drawable.share_icon)
		.setIconClickListener(this)
		.setBadgeResource(R.drawable.car_icon);
		// 注册点击事件
		viewHelper.selectView(R.id.share_button).setOnClick(this);
		viewHelper.selectView(R.id.buy).setOnClick(this);
		viewHelper.selectView(R.id.shop_lay).setOnClick(this);
		viewHelper.selectView(R.id.phone_img).setOnClick(this);
		viewHelper.selectView(R.id.add_car_button).setOnClick(this);
		viewHelper.selectView(R.id.selected_lay).setOnClick(this);
		viewHelper.selectView(R.id.comment2).setOnClick(this);
		// The load-more row is hidden here and only shown when a first comment page comes back
		// with exactly 10 entries.
		viewHelper.selectView(R.id.load_more_lay).setOnClick(this);
		// 隐藏加载更多
		viewHelper.selectView(R.id.load_more_lay).setVisibility(View.GONE);
		// 给原价控件添加删除线
		((TextView)viewHelper.selectView(R.id.original_price).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		((TextView)viewHelper.selectView(R.id.original_priceDetails).getView()).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		imageViewPager = (ImgnagViewPager) findViewById(R.id.good_details_imageviewpager);
		webView = (WebView) findViewById(R.id.good_details);

		commentAdapter = new CommentAdapter(this);
		viewHelper.selectView(R.id.comment_lv).setAdapter(commentAdapter);

		// 请求商品详情
		Map<String,String> params = new HashMap<String, String>();
		// The access token comes from app data on each request rather than being cached in a
		// field.
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("goodsId", goodsId);
		// Reply arrives in onAccessComplete under the tag "details"; the comment request is only
		// sent from inside that branch.
		viewHelper.request().showLoading(false).setParams(params).setTag("details")
				.post(ApiUrls.getGoodsDetailsOfMemberMallUrl,this);
		// The size request goes out right after the details request, so the "gg" and "details"
		// replies can arrive in either order.
		bindGridView();
	}


	/**
	 * Sets up the size grid, the stock and quantity labels, and the bottom bar's buttons, then
	 * asks for the product's sizes.
	 */
	private void bindGridView(){
		GridView gridView = (GridView)findViewById(R.id.grid);
		gridAdapter = new SizeAdapter(this);
		gridView.setAdapter(gridAdapter);
		stockText = (TextView)findViewById(R.id.stock);
		// stockText is assigned just above so this first call already writes the label; stock is
		// still its initial 1, so buy and cart start enabled.
		updateStock(stock);	// 初始库存
		quantityText = (TextView)findViewById(R.id.quantity);
		quantityText.setText(quantity + "");
		gridView.setOnItemClickListener(this);
		findViewById(R.id.bottom_view).setOnClickListener(this);
		findViewById(R.id.confirm_button).setOnClickListener(this);
		findViewById(R.id.inc_button).setOnClickListener(this);
		findViewById(R.id.dec_button).setOnClickListener(this);
		findViewById(R.id.add_cart).setOnClickListener(this);
		findViewById(R.id.buy_directly).setOnClickListener(this);

		// 请求商品尺码
		Map<String,String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("goodsId", goodsId);
		// Reply comes back under the tag "gg", where the stock of all sizes is summed.
		viewHelper.request().setParams(params).setTag("gg").post(ApiUrls.getGoodsSpecificationsOfMemberMallUrl,this);
	}

	/**
	 * Every request in this screen answers here; each tag has its own independent block, and only
	 * one matches a given call.
	 */
	@Override
	public void onAccessComplete(boolean succ, String response, VolleyError e, String cbTag) {
		if (cbTag.equals("details")) {
			if(ApiResultHelper.handleResult(this, succ, response, e)){
				// 商品详情
				JSONObject json = JSONObject.parseObject(response);
				// All product fields are read from the "data" object of the reply.
				JSONObject prodJson = json.getJSONObject("data");
				JSONArray details_array = prodJson.getJSONArray("goodsImageList");
				List<VGoodsDetailsImage> details = new ArrayList<VGoodsDetailsImage>();//商品详情集合
				// The image list is parsed into VGoodsDetailsImage objects only to pull out each
				// image URL in order.
				details = JSONArray.parseArray(details_array.toJSONString(), VGoodsDetailsImage.class);
				// 商品详情集合（URL集合）
				ArrayList<String> images = new ArrayList<String>();
				for (int i = 0; i < details.size(); i++) {
					images.add(details.get(i).getGoodsImage());
				}
				// 商品详情
				if (images.size() != 0) {
					// The pager starts at index 0 and the same first URL becomes the thumbnail for
					// the order screen.
					imageViewPager.setImageUrls(images, 0);	// 商品全部图片
					thumbnailUrl = images.get(0);	// 商品图片首图
				}
				// 商品详情图片
				String detailsImage = prodJson.getString("goodsInfo");
				Log.e("商品详情图片链接",String.valueOf(detailsImage));


				// goodsInfo is a URL loaded into the WebView; with no URL the WebView is removed
				// from the layout.
				if(StringUtils2.isEmpty(detailsImage)){
					webView.setVisibility(View.GONE);
				}else{
					// 中级版本号; a release without one, such as "15", counts as minor version 0.
					int mid_version = osVersion.length() > 2 ? Integer.parseInt(String.valueOf(osVersion.charAt(2))) : 0;
					Log.e("中级版本", mid_version + "");
					// Worked example: release "4.4.2" gives minor 4 and "10" gives 0, both taking
					// the else branch; "5.1.1" gives 1 and takes this branch.
					if ((mid_version != 4)&&(mid_version != 0)) {
						// 请求网络
						webView.loadUrl(detailsImage);
						// In this branch the page is laid out as a single column, starts zoomed
						// out to fit, and the WebView is disabled; the loading row is left as it
						// is.
						WebSettings setting = webView.getSettings();
						// WebView加载一个H5页面，如果要在里面进行JavaScript的交互，必须支持JavaScript
						setting.setJavaScriptEnabled(true);
						setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
						setting.setLoadWithOverviewMode(true);
						webView.setEnabled(false);
					} else {
						// Here the loading row is hidden at once and the page is handled by
						// WebViewClientImpl.
						webView.loadUrl(detailsImage);
						// 隐藏加载对话框
						viewHelper.selectView(R.id.loading_lay).setVisibility(View.GONE);
						WebSettings setting = webView.getSettings();
						// WebView加载一个H5页面，如果要在里面进行JavaScript的交互，必须支持JavaScript
						setting.setJavaScriptEnabled(true);
						webView.setWebViewClient(new WebViewClientImpl(this));
					}
				}


				goodsName = prodJson.getString("goodsName");
				viewHelper.selectView(R.id.good_name).setText(goodsName);
				// Any nonzero value shows the favourite icon; the details reply never switches it
				// to the unfavourite one.
				isCollect = prodJson.getIntValue("isCollect");
				if(isCollect != 0){
					titleBar.setIconResource(R.drawable.collect);
				}
				// Replaces the initial locked value, so buy and cart stay blocked until this reply
				// succeeds.
				isLock = prodJson.getIntValue("isLock");

				// Both prices are kept in fields because the purchase path builds the order line
				// from them.
				originalPrice = prodJson.getDoubleValue("originalPrice");
				viewHelper.selectView(R.id.original_price).setText(StringUtils2.formatPrice(originalPrice));
				price = prodJson.getDoubleValue("price");
				viewHelper.selectView(R.id.price).setText(StringUtils2.formatPrice(price));
				int salesVolume = prodJson.getIntValue("salesVolume");
				viewHelper.selectView(R.id.sell).setText(salesVolume + "");
				shopId = prodJson.getIntValue("shopId");
				shopName = prodJson.getString("shopName");
				viewHelper.selectView(R.id.shop).setText(shopName );
				// The reply key is spelled "shopTelphone"; this value feeds the dial button.
				shopTelephone = prodJson.getString("shopTelphone");
				merchantCode = prodJson.getString("merchantCode");
				// The key is read in lower case as "usecoupon"; the count is both shown and passed
				// into the order line.
				useCoupon =prodJson.getIntValue("usecoupon");
				viewHelper.selectView(R.id.coupon_num).setText(useCoupon + "");
				// 请求评论
				Map<String,String> paramsComment = new HashMap<String, String>();
				// Requests comment page 1 for this product with type and unfold both "0"; the
				// reply uses tag "comment".
				paramsComment.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
				paramsComment.put("id", goodsId);
				paramsComment.put("type", "0");
				paramsComment.put("unfold", "0");
				paramsComment.put("page","1");
				viewHelper.request().showLoading(false).setParams(paramsComment).setTag("comment")
						.post(ApiUrls.getCommentListUrl,this);
				// The loading row stays visible and the comment area hidden until the "comment"
				// reply swaps them back.
				viewHelper.selectView(R.id.loading_lay).setVisibility(View.VISIBLE);
				viewHelper.selectView(R.id.comment_lay).setVisibility(View.GONE);
			}
		}

		// Success or failure, the loading row is hidden and the comment area shown first.
		if (cbTag.equals("comment")) {
			viewHelper.selectView(R.id.loading_lay).setVisibility(View.GONE);
			viewHelper.selectView(R.id.comment_lay).setVisibility(View.VISIBLE);
			// This block uses checkResult, unlike the others, and on failure inspects the error
			// text itself.
			if(ApiResultHelper.checkResult(this, succ, response, e)){
				comments = new ArrayList<GoodDetailsComment>();
				JSONObject json = JSONObject.parseObject(response);
				JSONArray comment_array = json.getJSONArray("data");
				comments = JSONArray.parseArray(comment_array.toJSONString(), GoodDetailsComment.class);
				commentAdapter.setComments(comments);
				// A full page of 10 is taken to mean more may exist; any shorter page leaves
				// load-more hidden.
				if (comments.size() == 10) {
					// 评论满10条时显示加载更多
					viewHelper.selectView(R.id.load_more_lay).setVisibility(View.VISIBLE);
				}
			}else{
				// Only the server's "no comments for this product" message changes the comment
				// area text; other failures leave it untouched.
				if(response != null && ApiResultHelper.getErrorMessage(response).equals("该商品暂无评论")){
					viewHelper.selectView(R.id.comment_lay).setText("该商品暂无评论");
					viewHelper.selectView(R.id.load_more_lay).setEnabled(false);
				}
			}
		}

		// Relies on comments already holding the first page; the new page is appended, not
		// substituted.
		if (cbTag.equals("addcomment")) {
			viewHelper.selectView(R.id.loading_lay).setVisibility(View.GONE);
			viewHelper.selectView(R.id.comment_lay).setVisibility(View.VISIBLE);
			if(ApiResultHelper.handleResult(this, succ, response, e)){
				JSONObject json = JSONObject.parseObject(response);
				JSONArray comment_array = json.getJSONArray("data");
				List<GoodDetailsComment> addComments = new ArrayList<>();
				addComments= JSONArray.parseArray(comment_array.toJSONString(), GoodDetailsComment.class);
				// The whole grown list is handed back to the adapter, so earlier comments stay in
				// place.
				comments.addAll(addComments);
				commentAdapter.setComments(comments);
			}else{
				viewHelper.selectView(R.id.load_more_lay).setVisibility(View.GONE);
			}
		}

		// On success the server's message text is shown as the confirmation toast.
		if(cbTag.equals("addShoppingCar")){
			if(ApiResultHelper.handleResult(this, succ, response, e)){
				ToastUtils.show(VGoodDetaisActivity.this, ApiResultHelper.getErrorMessage(response));
			}
		}

		// Adding a favourite sets isCollect to 1 so the next icon tap removes it.
		if(cbTag.equals("collection")){
			if(ApiResultHelper.handleResult(this, succ, response, e)){
				isCollect = 1;
				titleBar.setIconResource(R.drawable.collect);
				ToastUtils.show(VGoodDetaisActivity.this, ApiResultHelper.getErrorMessage(response));
			}
		}

		// Removing sets isCollect to 0 and swaps in the unfavourite icon.
		if(cbTag.equals("deletecollection")){
			if(ApiResultHelper.handleResult(this, succ, response, e)){
				isCollect = 0;
				titleBar.setIconResource(R.drawable.uncollect);
				ToastUtils.show(VGoodDetaisActivity.this, ApiResultHelper.getErrorMessage(response));
			}
		}

		// TextUtils.equals is used here, which also tolerates a null tag.
		if (TextUtils.equals(cbTag, "gg")) {
			if(ApiResultHelper.handleResult(this, succ, response, e)){
				JSONObject json = JSONObject.parseObject(response);
				JSONArray sizeJson = json.getJSONArray("data");
				// Total stock is summed over all sizes: sizes with stock 2, 0 and 5 give 7, which
				// becomes the quantity cap until a single size is picked.
				int count = 0;
				sizes = new ArrayList<VDetailsSize>();
				sizes = JSONArray.parseArray(sizeJson.toJSONString(),VDetailsSize.class);
				gridAdapter.setSizes(sizes);
				for(VDetailsSize vd:sizes){
					count += vd.getStock();
				}
				updateStock(count);	// 多个尺码的总库存
			}
		}
	}

	/**
	 * Handles every clickable view of the page, the title bar, the bottom bar and the share
	 * dialog, all of which register this activity as their listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_titlebar_back:
				finish();
				break;
			// The title icon doubles as the favourite toggle; which request it sends depends on
			// isCollect.
			case R.id.icon:
				if(isCollect == 1){	// 取消收藏
					Map<String,Object> map = new HashMap<>();
					map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					map.put("id", goodsId);
					map.put("type", 0);
					// Removal sends type as an Integer through setObjectParams, while adding sends
					// it as the string "0".
					viewHelper.request().showDialog("正在删除...", false).setObjectParams(map)
							.setTag("deletecollection").post(ApiUrls.deleteCollectionUrl,this);
				}else{	// 收藏
					// Adding sends the id under the key "goodId", while removal uses "id".
					Map<String,String> paramsCollection = new HashMap<String, String>();
					paramsCollection.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					paramsCollection.put("goodId",goodsId);
					Log.e("收藏店铺accessToken",goodsId);
					paramsCollection.put("type", "0");
					viewHelper.request().showDialog("正在收藏...", false).setParams(paramsCollection).setTag("collection")
							.post(ApiUrls.addCollectionUrl,this);

				}
				break;
			// Opens the share dialog; its three buttons come back to this method under their own
			// ids.
			case R.id.share_button:
				showShareDialog();
				break;

			// Flag 0 shares to a WeChat chat.
			case R.id.wechat_share_lay:
				shareToWeChat(0);
				break;

			// Flag 1 shares to WeChat Moments.
			case R.id.wechat_moment_lay:
				shareToWeChat(1);
				break;

			case R.id.btn_share:
				// Sharing is only attempted when registerApp succeeded in createActivity.
				if(weiboRegistered==true){
					// 已安装的微博客户端版本过低时提示
					if(weiboSupportApi < 10351 && weiboAppInstalled){
						ToastUtils.show(this,"您的微博版本过低，可能导致分享失败");
					}
					// An installed client below 10351 only draws a warning toast; the share is
					// still sent.
					shareToWeibo();
				}else{
					ToastUtils.show(this,"应用未注册到新浪微博");
				}
				break;
			// Opens the bar if it is closed, then always launches the size screen; its result
			// arrives in onActivityResult under code 1001.
			case R.id.selected_lay:
				if(bottomBarShown == false){
					showBottomBar();
				}
				Intent intent =  new Intent(this,VGoodsSizeActivity.class);
				intent.putExtra("goodId",goodsId);
				startActivityForResult(intent,1001);
				break;
			// Tapping the dimmed area or the confirm button closes the bar without acting.
			case R.id.bottom_view:
			case R.id.confirm_button:
				hideBottomBar();
				break;
			// Checks run in this order: open the bar if closed, stop if locked, close the bar,
			// then require a size.
			case R.id.add_car_button:
				if(bottomBarShown == false){
					showBottomBar();
					break;
				}
				// 判断商品是否被锁定
				if(isLock == 1){
					ToastUtils.show(this, "商品已被锁定，暂时无法购买");
					break;
				}
				// The bar is closed before the size check, so a missing size closes it and only
				// shows a toast.
				hideBottomBar();
				// 加入购物车需要：商家ID、商品ID、数量、规格（尺码ID）
				// 判断是否选择了规格
				if(selectedSize != null && selectedSize.getSpecificationsId() != 0){
					// Cart request needs shop, product, quantity and specifications id; the reply
					// comes back as "addShoppingCar".
					Map<String,String> map = new HashMap<String, String>();
					map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					map.put("shopId", shopId + "");
					map.put("goodsId", goodsId);
					map.put("goodsNum", quantity + "");		// 商品数量
					map.put("specificationsId", selectedSize.getSpecificationsId() + "");
					viewHelper.request().setTag("addShoppingCar").setParams(map).showDialog("正在加入购物车...", false).post(ApiUrls.addGoodsToCartUrl,this);
				}else{
					ToastUtils.show(this, "请选择商品规格");
				}
				break;
			case R.id.phone_img:// 拨打店铺电话
				// Shows a toast instead of dialing when the details reply gave no phone number.
				if(StringUtils2.isEmpty(shopTelephone)){
					ToastUtils.show(VGoodDetaisActivity.this,"获取联系电话信息失败");
				}else{
					// 打开拨号界面
					Intent calltel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + shopTelephone));
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// places the call.
					calltel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(calltel);
				}
				break;
			// Opens a chat with the shop using merchantCode and shopName, both still "" before the
			// details reply.
			case R.id.shop_lay:
				Navigator.openChatWithFriend(this, merchantCode,shopName, "", "0");
				break;
			// Follows the same open, lock, close, size order as the cart buttons, but ends on the
			// order-confirmation screen instead of a request.
			case R.id.buy_directly:
			case R.id.buy:
				if(bottomBarShown == false){
					showBottomBar();
					break;
				}
				// 判断商品是否被锁定
				if(isLock == 1){
					ToastUtils.show(this, "商品已被锁定，暂时无法购买");
					break;
				}
				hideBottomBar();
				// 判断是否选择了规格
				if(selectedSize != null && selectedSize.getSpecificationsId() != 0){
					List<ShoppingCarGood> goods = new ArrayList<ShoppingCarGood>();
					// Builds a single order line from the details fields, the chosen quantity and
					// the selected size's id, model and size.
					goods.add(new ShoppingCarGood(StringUtils2.toInt(goodsId, 0),false,thumbnailUrl,goodsName,
							originalPrice,price,useCoupon,-1,quantity,selectedSize.getSpecificationsId(),
							selectedSize.getModel(),selectedSize.getSize()));
					// The order screen gets the one-item list together with this shop's id.
					Navigator.openVConfirmOrder(this, "-1", shopId + "","0","", goods);
				}else{
					ToastUtils.show(this, "请选择商品规格");
				}
				break;
			// The bottom bar's own cart button; behaves exactly like add_car_button and sends the
			// same request.
			case R.id.add_cart:
				if(bottomBarShown == false){
					showBottomBar();
					break;
				}
				// 判断商品是否被锁定
				if(isLock == 1){
					ToastUtils.show(this, "商品已被锁定，暂时无法购买");
					break;
				}
				hideBottomBar();
				// 判断是否选择了规格
				if(selectedSize != null && selectedSize.getSpecificationsId() != 0){
					Map<String,String> cartMap = new HashMap<String, String>();
					cartMap.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
					cartMap.put("shopId", shopId + "");
					cartMap.put("goodsId", goodsId);
					cartMap.put("goodsNum", quantity + "");		// 商品数量
					cartMap.put("specificationsId", selectedSize.getSpecificationsId() + "");
					viewHelper.request().setTag("addShoppingCar").setParams(cartMap).showDialog("正在加入购物车...", false).post(ApiUrls.addGoodsToCartUrl,this);
				}else{
					ToastUtils.show(this, "请选择商品规格");
				}
				break;
			// Quantity changes only update the label; nothing is sent until a cart or buy action.
			case R.id.inc_button:
				increaseQuantity();
				break;
			case R.id.dec_button:
				decreaseQuantity();
				break;
			case R.id.comment2:
				Intent intent2 = new Intent(this,ECommentListActivity.class);
				intent2.putExtra("goodsId",goodsId);
				intent2.putExtra("typef","0");
				startActivity(intent2);
				break;
		}
	}

	/**
	 * The bar's visibility and bottomBarShown are always changed together so the two-tap logic
	 * stays in step with the screen.
	 */
	private void showBottomBar(){
		findViewById(R.id.bottom_bar).setVisibility(View.VISIBLE);
		bottomBarShown = true;
	}

	private void hideBottomBar(){
		findViewById(R.id.bottom_bar).setVisibility(View.GONE);
		bottomBarShown = false;
	}

	/**
	 * Receives the size picked on the size screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a confirmed result for request 1001 changes the selection; a cancelled pick keeps
		// the previous one.
		if(requestCode == 1001 && resultCode == RESULT_OK){
			selectedSize = new VDetailsSize();
			// The object built on the line above is replaced at once by the deserialized extra
			// "size".
			selectedSize = (VDetailsSize) data.getSerializableExtra("size");
			viewHelper.selectView(R.id.color_text).setText(selectedSize.getModel());
			viewHelper.selectView(R.id.model_text).setText(selectedSize.getSize());
		}
	}

	/**
	 * Picking a grid cell highlights it, selects that size, and narrows the quantity cap to that
	 * size's stock.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		gridAdapter.setSelectedPosition(position);
		// sizes is filled by the "gg" reply and indexed in the same order as the grid adapter.
		selectedSize = sizes.get(position);
		updateStock(selectedSize.getStock());
	}

	/**
	 * 减少商品数量
	 */
	private void decreaseQuantity(){
		// Never goes below 1: from 1, one tap leaves quantity at 1.
		quantity--;
		if(quantity<1)quantity=1;
		quantityText.setText(quantity + "");
	}

	/**
	 * 增加商品数量
	 */
	private void increaseQuantity(){
		// Clamped to stock: with stock 3 and quantity 3, a tap stays at 3; with stock 0, a tap
		// sets quantity to 0.
		quantity++;
		if(quantity > stock)
			quantity = stock;
		quantityText.setText(quantity + "");
	}

	/**
	 * Stores the new cap and switches the buy and cart buttons between out-of-stock and normal
	 * states.
	 */
	private void updateStock(int stock){
		this.stock = stock;
		// Zero stock disables both buttons, relabels them "out of stock" and gives them the
		// out-of-stock background.
		if(stock == 0){
			viewHelper.selectView(R.id.buy).setEnabled(false);
			viewHelper.selectView(R.id.buy).setText("暂时缺货");
			viewHelper.selectView(R.id.buy).setBackgroundResource(R.drawable.bujianqianggoubtn);
			viewHelper.selectView(R.id.add_car_button).setEnabled(false);
			viewHelper.selectView(R.id.add_car_button).setText("暂时缺货");
			viewHelper.selectView(R.id.add_car_button).setBackgroundResource(R.drawable.bujianqianggoubtn);
		}else{
			viewHelper.selectView(R.id.buy).setEnabled(true);
			viewHelper.selectView(R.id.buy).setText("立即购买");
			viewHelper.selectView(R.id.buy).setBackgroundResource(R.drawable.radius_green_color_red_bg_btn);
			viewHelper.selectView(R.id.add_car_button).setEnabled(true);
			viewHelper.selectView(R.id.add_car_button).setText("加入购物车");
			viewHelper.selectView(R.id.add_car_button).setBackgroundResource(R.drawable.radius_gray_color_white_bg_btn);
		}
		// Guard for any call made before bindGridView has looked up the stock label.
		if(stockText != null){
			stockText.setText(String.format("(库存%d件)", stock));
		}
	}
	/**
	 * 向微信注册APP
	 */
	private void registerWeChat() {
		// The same app id is used both to create the API object and to register it.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	// 显示分享对话框
	private void showShareDialog() {
		// Builds a new dialog on every tap; the shareDialog field always holds the latest one.
		View shareView = getLayoutInflater().inflate(R.layout.layout_share,null);
		shareDialog = new Dialog(this, R.style.transparent_dialog_theme);
		shareDialog.setContentView(shareView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = shareDialog.getWindow();
		window.setWindowAnimations(R.style.anim_slide);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		// y is set to the full display height, and the window is stretched to full width with
		// content height.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		// This local wrapper wraps the dialog's view, not the page, so these buttons are found
		// inside the share layout.
		ViewWrapper viewHelper = new ViewWrapper(shareView);
		viewHelper.selectView(R.id.wechat_share_lay).setOnClick(this);
		viewHelper.selectView(R.id.wechat_moment_lay).setOnClick(this);
		viewHelper.selectView(R.id.btn_share).setOnClick(this);

		// The edited layout parameters are applied before the dialog is shown; a tap outside it
		// closes it.
		shareDialog.onWindowAttributesChanged(lp);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}

	// 微信分享
	private void shareToWeChat(int flag) {
		// The dialog is closed before the request is sent.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.shop.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "红卡";
		msg.description = "推荐一款集即时通讯、网上购物、线下消费三大功的即时共享平台app，与新朋友相知相识、随地订购消费、查阅评价、获取账户信息，享受方便快捷地服务轻松体验，惊喜不断";
		Bitmap thumb = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.rt_icon);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Current time in milliseconds serves as the transaction id of the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Flag 0 chooses a chat; any other value chooses the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	// 微博分享
	private void shareToWeibo() {
		// Sends a text with a link plus a screenshot of the current screen through the Weibo SDK.
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		Resources res = getResources();

		// 创建微博分享消息体
		WeiboMultiMessage message = new WeiboMultiMessage();

		// 文本
		TextObject textObject = new TextObject();
		textObject.text = "推荐一款集即时通讯、网上购物、线下消费三大功的即时共享平台app，与新朋友相知相识、随地订购消费、查阅评价、获取账户信息，享受方便快捷地服务轻松体验，惊喜不断http://www.shop.example";
		message.textObject = textObject;
		message.textObject.actionUrl = "http://www.shop.example";
		// 图片
		ImageObject imageObject = new ImageObject();
		// The image part is a capture of the screen at the moment of sharing, so the dialog is
		// dismissed first.
		imageObject.setImageObject(ScreenUtils.captureScreen(this));
		message.imageObject = imageObject;
		message.imageObject.actionUrl = "http://www.shop.example";

		// 发送请求消息到微博，唤起微博分享界面
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// Current time in milliseconds serves as the transaction id, as in the WeChat share.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = message;

		AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// A saved token is passed when one exists; otherwise an empty string is sent.
		Oauth2AccessToken accessToken = TokenStore.load(getApplicationContext());
		String token = "";
		if (accessToken != null) {
			token = accessToken.getToken();
		}
		// WeiboShareCallback receives this request's callback; the share result itself reaches
		// onResponse via onNewIntent.
		weiboApi.sendRequest(this, request, authInfo, token, new WeiboShareCallback(this));
	}

	/**
	 * The Weibo client returns to this activity with a new intent; it is forwarded to the SDK,
	 * which calls onResponse.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 处理微博客户端返回的分享结果
		weiboApi.handleWeiboResponse(intent, this);
	}

	/**
	 * Turns the Weibo share result into a toast.
	 */
	@Override
	public void onResponse(BaseResponse msg) {

		// Only OK, cancel and fail are handled; any other code shows nothing.
		switch (msg.errCode) {
			case WBConstants.ErrorCode.ERR_OK:
				ToastUtils.show(this,"分享成功");
				break;
			case WBConstants.ErrorCode.ERR_CANCEL:
				ToastUtils.show(this,"取消分享");
				break;
			case WBConstants.ErrorCode.ERR_FAIL:
				ToastUtils.show(this,"分享失败" + "Error Message: " + msg.errMsg);
				break;
		}
	}
}
