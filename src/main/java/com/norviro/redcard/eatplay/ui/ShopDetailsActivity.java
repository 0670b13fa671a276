/*
 * Shop details screen that loads a shop's data, goods and comments from the server, and offers
 * favoriting, QR sharing, map routing, dialing and a rebate payment dialog. initView binds clicks
 * and adapters, posts the "init" request and starts the Baidu navigation engine with
 * NaviInitListener. The "init" reply fills the header fields and banner, then chains the first
 * goods page ("goodLists") and the first comment page ("allcomment"). onAccessComplete routes
 * every reply by its tag. Paging state is kept in page and goodList, which "addgoodLists" replies
 * extend, and collectState follows the favorite icon between clicks and replies.
 */
package com.norviro.redcard.eatplay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.google.zxing.WriterException;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CommentAdapter;
import com.norviro.redcard.adapter.ShopGoodListAdapter;
import com.norviro.redcard.chat.ui.MapActivity;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.BannerShopImage;
import com.norviro.redcard.entitys.GoodDetailsComment;
import com.norviro.redcard.entitys.ShopGoodList;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.BitmapUtils;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.ImgnagViewPager;
import com.norviro.redcard.widget.PasswordDialog;
import com.norviro.redcard.widget.RoundImageView;
import com.norviro.redcard.zxing.encoding.QrCodeEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailsActivity extends BaseActivity implements
		OnClickListener, AccessCallback {
	private ViewWrapper requestBuilder;
	private ImgnagViewPager imageViewPager;
	/**
	 * This is the pixel height of the star drawable. initData reads it from the drawable's bounds,
	 * and onResume applies it to the rating bar.
	 */
	private int headerHeight;
	/**
	 * 点击收藏的标记量
	 */
	int collectState = 0;
	/**
	 * 当前页
	 */
	private int page = 1;
	ShopGoodListAdapter goodListAdapter;
	/**
	 * 商店ID
	 */
	String shopId;
	/**
	 * Each "goodLists" reply replaces this list and each successful "addgoodLists" reply appends
	 * to it. The whole list is handed to the adapter every time.
	 */
	List<ShopGoodList> goodList;
	/**
	 * 跳转百度地图页面的信息
	 */
	String shopName, longitude, latitude;

	private CommentAdapter commentAdapter;
	private List<GoodDetailsComment> comments;
	/**
	 * 评论总数
	 */
	private String commentCount;
	/**
	 * Set from the "init" reply. The phone button refuses to dial while this is null or empty.
	 */
	String shopPhone;
	/**
	 * Read by the map button. It starts true and NaviInitListener sets it true again when the
	 * engine succeeds.
	 */
	boolean naviReady = true;

	/**
	 * No-argument constructor that Android uses to create the activity.
	 */
	public ShopDetailsActivity() {

	}

	public ShopDetailsActivity(Activity father) {
		this.activity = father;
	}

	/**
	 * 获取SD可用路径
	 */
	private String getSdCardPath() {
		// Returns the external storage root only when its state is MEDIA_MOUNTED, and null
		// otherwise. The result goes straight to initEngine.
		boolean exist = Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
		if (exist) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}

	/**
	 * Created during field initialization, so the listener exists before initView passes it to
	 * initEngine.
	 */
	private BNaviEngineManager.NaviEngineInitListener naviListener = new NaviInitListener(
			this);

	/**
	 * Other screens open this one here, putting the id in the "shopId" extra that initData reads.
	 */
	public static void start(Activity activity, String shopId) {
		Intent intent = new Intent(activity, ShopDetailsActivity.class);
		intent.putExtra("shopId", shopId);
		activity.startActivity(intent);
	}

	Activity activity;

	/**
	 * 免预约返利弹框
	 */
	private void showRebateDialog() {
		// With the first input hidden, only the second field is shown, which is the amount
		// RebateConfirmListener reads.
		final PasswordDialog dialog = new PasswordDialog(this);
		dialog.setFirstInputVisible(false);
		// Both listeners get the same dialog so that each one can close it.
		dialog.showWithButtons("请输入免预约消费金额", "免预约支付", "取消", "确定",
				new CancelDialogListener(this, dialog), new RebateConfirmListener(this, dialog));
	}

	private void openMap() {
		Log.e("newtest", "目标店铺的名字是：" + shopName + "目标店铺的地址是：" + shopId + "经纬度:"
				+ latitude + ";" + longitude);
		// Latitude and longitude are the strings from the "init" reply and stay null until that
		// reply arrives. shopId and 2330 are passed through as they are.
		MapActivity.startRoute(this, latitude, longitude, shopName, shopId, 2330);
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shop_details);
	}

	@Override
	public void initData() {
		// 获取上一个Activity传递过来的商店ID
		shopId = getIntent().getStringExtra("shopId");
		headerHeight = BitmapUtils.decodeBounds(this, R.drawable.star).outHeight;
	}

	@Override
	public void initView() {
		// onResume reads requestBuilder as well.
		requestBuilder = new ViewWrapper(this);

		new ViewHelper(this).setSubtitleResource(R.string.title_shop_details)
				.setButtonClickListener(this).hideIcon();

		requestBuilder.selectView(R.id.iv_good_collect).setOnClick(this);// --------收藏
		requestBuilder.selectView(R.id.iv_open_map).setOnClick(this);// --------导航
		requestBuilder.selectView(R.id.iv_shop_share).setOnClick(this);// --------分享
		requestBuilder.selectView(R.id.tv_goodlist_index1).setOnClick(this);// --------加载更多商品
		// The load-more text starts hidden and is shown only when a goods page comes back with
		// exactly 10 items.
		requestBuilder.selectView(R.id.tv_goodlist_index1).setVisibility(
				View.GONE);
		requestBuilder.selectView(R.id.tv_phone).setOnClick(this);// 拨打店铺电话
		requestBuilder.selectView(R.id.to_buy).setOnClick(this);// --------免预约支付
		requestBuilder.selectView(R.id.tv_check_all_comment).setOnClick(this);// --------查看更多评论
		requestBuilder.selectView(R.id.tv_comment).setOnClick(this);
		imageViewPager = (ImgnagViewPager) findViewById(R.id.shopImageViewPager);

		goodListAdapter = new ShopGoodListAdapter(this);
		requestBuilder.selectView(R.id.gv_shop_details_goodlist)
				.setAdapter(goodListAdapter);

		commentAdapter = new CommentAdapter(this);
		requestBuilder.selectView(R.id.lv_comment_list).setAdapter(
				commentAdapter);

		// 访问商店详情网络接口 获取信息
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		params.put("shopId", shopId);
		// The reply comes back to onAccessComplete under "init". The goods and comment requests
		// are sent only after that reply succeeds.
		requestBuilder.request().showLoading(false).setTag("init")
				.setParams(params)
				.post(ApiUrls.getShopDetailsOfChwlUrl, this);
		// The storage path can be null when external storage is not mounted. The engine's start
		// result arrives through naviListener.
		BaiduNaviManager.getInstance().initEngine(this, getSdCardPath(),
				naviListener, "YOUR_BAIDU_NAVI_KEY", null);
	}

	@Override
	public void onAccessComplete(boolean successful, String result,
			VolleyError error, String tag) {
		// The tag checks are separate if statements, so each reply runs only the block that
		// matches its own tag.
		if (tag.equals("init")) {
			if (ApiResultHelper.handleResult(this, successful, result, error)) {
				JSONObject data = JSONObject.parseObject(result).getJSONObject(
						"data");
				// getIntValue gives 0 when "star" is missing, and the count is shown as a float
				// rating, so 4 becomes 4.0.
				int t = data.getIntValue("star");
				((RatingBar) requestBuilder.selectView(R.id.rb_star).getView())
						.setRating(t / 1.0f);

				shopName = data.getString("shopName");
				requestBuilder.selectView(R.id.shop_name).setText(shopName);

				String rebate = data.getString("rebate");
				requestBuilder.selectView(R.id.rebate).setText(rebate);

				shopPhone = data.getString("shopTelphone");
				requestBuilder.selectView(R.id.shop_phone).setText(shopPhone);

				String address = data.getString("address");
				requestBuilder.selectView(R.id.tv_shop_map_text).setText(
						address);

				longitude = data.getString("lng");// 经度
				latitude = data.getString("lat");// 纬度
				// 是否已收藏
				collectState = data.getIntValue("isShopCollect");
				Log.e("这家店铺是否已收藏", "" + data.getIntValue("isShopCollect"));
				// A value of 0 shows the empty favorite icon and any other value shows the full
				// one. onClick, however, treats only 1 as favorited.
				if (collectState == 0) {
					requestBuilder.selectView(R.id.iv_good_collect)
							.setImageResource(R.drawable.icon_collection_empty);
				} else {
					requestBuilder.selectView(R.id.iv_good_collect)
							.setImageResource(R.drawable.icon_collection_full);
				}
				// The image list arrives as a JSON string and is parsed into BannerShopImage
				// objects.
				String bannerImagesS = data.getString("shopImageList");
				// 用来存放商店轮播图集合
				List<BannerShopImage> bannerImages = new ArrayList<BannerShopImage>();
				// Replaces the empty list created just above. If "shopImageList" is missing,
				// parseArray may return null, and an empty list is used instead.
				bannerImages = JSONArray.parseArray(bannerImagesS,
						BannerShopImage.class);
				if (bannerImages == null) {
					bannerImages = new ArrayList<BannerShopImage>();
				}
				ArrayList<String> strings = new ArrayList<String>();
				// 将得到的实体类集合遍历，拿出里存放的图片URL
				for (int i = 0; i < bannerImages.size(); i++) {
					strings.add(bannerImages.get(i).getShopImage());
				}

				// With no images the pager is left alone. Otherwise it starts at index 0 with the
				// collected URLs.
				if (bannerImages.size() != 0) {
					// 启动轮播图偶
					imageViewPager.setImageUrls(strings, 0);
				}
				// 商品集合请求
				requestGoods(1, "goodLists");

				// 获取店铺评论集合
				HashMap<String, String> params2 = new HashMap<String, String>();
				// The comment request asks for page 1, with unfold set to 0, for this shop id.
				params2.put("accessToken",
						SJLMApp.getAppData(this).getAccesstoken());
				params2.put("id", shopId);
				params2.put("unfold", "0");
				params2.put("page", "1");
				requestBuilder.request().showLoading(false).setParams(params2)
						.setTag("allcomment")
						.post(ApiUrls.getShopAllCommentListUrl, this);

				// The "allcomment" reply reverses these two changes: it hides rl_load_state and
				// shows ll_show_error.
				requestBuilder.selectView(R.id.rl_load_state).setVisibility(
						View.VISIBLE);
				requestBuilder.selectView(R.id.ll_show_error).setVisibility(
						View.GONE);
			}
		}

		if (tag.equals("allcomment")) {
			// The visibility is switched before the result is checked, so it happens on success
			// and on failure.
			requestBuilder.selectView(R.id.rl_load_state).setVisibility(
					View.GONE);
			requestBuilder.selectView(R.id.ll_show_error).setVisibility(
					View.VISIBLE);
			// This block uses checkResult instead of handleResult. A failed reply goes on to the
			// error-message check below.
			if (ApiResultHelper.checkResult(this, successful, result, error)) {
				comments = new ArrayList<GoodDetailsComment>();
				comments = JSONArray.parseArray(JSONObject.parseObject(result)
						.getJSONArray("data").toJSONString(),
						GoodDetailsComment.class);

				commentAdapter.setComments(comments);

				// Exactly three comments make the view-all link visible, and any other count
				// leaves its visibility as it was.
				if (comments.size() == 3) {
					requestBuilder.selectView(R.id.tv_check_all_comment)
							.setVisibility(View.VISIBLE);
				}
				// 总评论条数
				commentCount = JSONObject.parseObject(result).getString(
						"commentCount");
				Log.e("总评论", "总评论数" + commentCount);
				// The text is built from "commentCount", so 12 gives "查看更多（12条评价）".
				requestBuilder.selectView(R.id.ll_show_error).setText(
						"查看更多（" + commentCount + "条评价）");
			} else if (result != null
					&& ApiResultHelper.getErrorMessage(result).equals("该商品暂无评论")) {
				// When the server's message is "该商品暂无评论", that text is shown and both comment
				// links are disabled.
				requestBuilder.selectView(R.id.ll_show_error).setText(
						"该商品暂无评论");

				requestBuilder.selectView(R.id.tv_check_all_comment)
						.setEnabled(false);
				requestBuilder.selectView(R.id.tv_comment).setEnabled(false);
			}
		}

		if (tag.equals("collection")) {
			// On success the server's message, read through getErrorMessage, is shown. onClick has
			// already switched the icon and collectState before the request was sent.
			if (ApiResultHelper.handleResult(this, successful, result, error)) {
				ToastUtils.show(this,
						ApiResultHelper.getErrorMessage(result));
			}
		}

		/*
		 * 前面 商品集合回调
		 */

		if (tag.equals("goodLists")) {
			// If the first goods page fails, the load-more text is hidden.
			if (ApiResultHelper.handleResult(this, successful, result, error)) {
				goodList = new ArrayList<ShopGoodList>();
				goodList = JSONArray.parseArray(JSONObject.parseObject(result)
						.getJSONArray("data").toJSONString(),
						ShopGoodList.class);
				goodListAdapter.setGoods(goodList);

				// 默认一页的条数是10条，如果接口返回的集合条数是10的话
				// 说明可能还有更多的商品
				if (goodList.size() == 10) {
					requestBuilder.selectView(R.id.tv_goodlist_index1)
							.setVisibility(View.VISIBLE);
				}
			} else {
				requestBuilder.selectView(R.id.tv_goodlist_index1)
						.setVisibility(View.GONE);
			}
		} else if (tag.equals("addgoodLists")) {
			// The loading row is hidden and the no-more row shown before the result is checked.
			requestBuilder.selectView(R.id.ll_index_loading).setVisibility(
					View.GONE);
			requestBuilder.selectView(R.id.ll_index_loadnomore).setVisibility(
					View.VISIBLE);

			if (ApiResultHelper
					.handleResult(this, successful, result, error)) {
				JSONArray data = JSONObject.parseObject(result).getJSONArray(
						"data");

				// page counts the pages loaded so far. It starts at 1, a click asks for page + 1,
				// and it only advances on success, so a failed load asks for the same page again
				// next time.
				page++;
				goodList.addAll(JSONArray.parseArray(data.toJSONString(),
						ShopGoodList.class));
				goodListAdapter.setGoods(goodList);
			} else if (ApiResultHelper.getErrorMessage(result).equals("没有更多了")) {
				// The "没有更多了" message disables and hides the load-more text, which ends paging.
				requestBuilder.selectView(R.id.ll_index_loadnomore).setText(
						"没有更多了");
				requestBuilder.selectView(R.id.tv_goodlist_index1).setEnabled(
						false);
				requestBuilder.selectView(R.id.tv_goodlist_index1)
						.setVisibility(View.GONE);
			}
		}
	}

	/** A page of the shop's goods, answered under the tag. */
	private void requestGoods(int goodsPage, String tag) {
		// Sends the access token, the shop id and the 1-based page number to the goods list URL.
		// The tag decides which branch of onAccessComplete handles the reply: "goodLists" replaces
		// the list and "addgoodLists" appends to it.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", SJLMApp.getAppData(this)
				.getAccesstoken());
		params.put("shopId", shopId);
		params.put("page", String.valueOf(goodsPage));
		requestBuilder.request().setTag(tag).setParams(params)
				.post(ApiUrls.getGoodsListByShopIdOfChwlUrl, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.iv_good_collect:
			// The icon and collectState flip before the request goes out, so repeated taps
			// alternate between remove and add even while replies are still pending.
			if (collectState == 1) {

				requestBuilder.selectView(R.id.iv_good_collect)
						.setImageResource(R.drawable.icon_collection_empty);

				collectState = 0;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accessToken", SJLMApp.getAppData(this)
						.getAccesstoken());
				Log.e("取消店铺accessToken", shopId);

				params.put("shopId", shopId);

				Log.e("取消店铺ID", shopId);

				// type "1" is sent with both the remove request and the add request.
				params.put("type", "1");
				requestBuilder.request().showDialog("正在取消收藏...", false).setParams(params)
						.setTag("collection").post(
								ApiUrls.deleteShopCollectionUrl, this);
			} else {
				requestBuilder.selectView(R.id.iv_good_collect)
						.setImageResource(R.drawable.icon_collection_full);

				collectState = 1;
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("accessToken", SJLMApp.getAppData(this)
						.getAccesstoken());
				params.put("shopId", shopId);
				Log.e("店铺ID", shopId);
				params.put("type", "1");
				requestBuilder.request().showDialog("正在收藏...", false).setParams(params)
						.setTag("collection").post(ApiUrls.addShopCollectionUrl, this);
			}
			break;
		case R.id.iv_shop_share:
			// The dialog is shown first, and the QR view is then looked up from its content and
			// filled in.
			Dialog dialog = new Dialog(this, R.style.qrcode_dialog);
			dialog.setContentView(R.layout.layout_qrcode_dialog);
			dialog.show();

			RoundImageView shareQr = (RoundImageView) dialog
					.findViewById(R.id.iv_share_qr_code);
			try {
				Resources res = getResources();
				if (!StringUtils2.isEmpty(shopId)) {
					// The QR bitmap is built from QrCodeUtils.encode(shopId, 1) at the screen's
					// width.
					Bitmap head = QrCodeEncoder
							.createQrCode(QrCodeUtils.encode(
									shopId, 1), ScreenUtils
									.getScreenWidth(this));
					Bitmap logo = BitmapFactory.decodeResource(res,
							R.drawable.qrlogo);
					// A new bitmap with the QR code's size and config takes the QR code first and
					// then the logo drawn on top.
					Bitmap bitmap = Bitmap.createBitmap(head.getWidth(),
							head.getHeight(), head.getConfig());
					Canvas canvas = new Canvas(bitmap);
					Log.e("pic", logo.getWidth() + "");
					// 背景
					canvas.drawBitmap(head, 0, 0, null);
					// The logo is centred using integer halves. For example, a 600 px code and a
					// 100 px logo give a left offset of 300 - 50 = 250.
					canvas.drawBitmap(logo,
							(head.getWidth() / 2 - logo.getWidth() / 2),
							(head.getHeight() / 2 - logo.getHeight() / 2), null);
					// The image is set only while the dialog is still showing.
					if (dialog.isShowing() && dialog != null) {
						shareQr.setImageBitmap(bitmap);
					}
				} else {
					ToastUtils.show(this, "二维码生成失败，获取个人ID出错");
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
			break;
		case R.id.iv_open_map:
			// 发起路线规划
			if (naviReady) {
				openMap();
			} else {
				ToastUtils.show(this, "百度地图还在初始化中,请稍后...");
			}
			break;
		case R.id.tv_phone:
			if (StringUtils2.isEmpty(shopPhone)) {
				ToastUtils.show(this, "获取联系电话信息失败");
			} else {
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + shopPhone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		case R.id.tv_goodlist_index1:
			requestGoods(page + 1, "addgoodLists");
			break;
		case R.id.to_buy:
			showRebateDialog();
			break;
		case R.id.tv_check_all_comment:
			// The full comment list opens in EShopCommentListActivity with the same shopId extra.
			Intent intent = new Intent(this, EShopCommentListActivity.class);
			intent.putExtra("shopId", shopId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		// Every resume resets the rating bar to wrap its width and use the star drawable's height,
		// before super.onResume runs.
		LayoutParams lps = new LayoutParams(LayoutParams.WRAP_CONTENT,
				headerHeight);
		requestBuilder.selectView(R.id.rb_star).getView()
				.setLayoutParams(lps);
		super.onResume();
	}
}
