/*
 * Member center screen built from a two-page ViewPager with a shop page and a person page, plus a
 * row of dot indicators. Each time the screen resumes, it sends two POST requests tagged
 * "shoppingInfo" and "personInfo". onAccessComplete branches on the tag and fills the matching
 * page's views. onClick routes taps from both pages and the header to other screens, a popup, or a
 * QR code dialog. The rebate amount from the shopping response is kept in a field and handed on
 * when the rebate entry is tapped.
 */
package com.norviro.redcard.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.google.zxing.WriterException;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ImageAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.PersonImage;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.QrCodeUtils;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.vipstore.ui.AddressSelectActivity;
import com.norviro.redcard.widget.RoundImageView;
import com.norviro.redcard.zxing.encoding.QrCodeEncoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All view setup happens in initView. The two create and data hooks are left empty, so nothing is
 * loaded before the view tree exists.
 */
public class VIPCenterActivity extends BaseActivity implements View.OnClickListener, AccessCallback {
	ViewWrapper mainHelper;
	private ViewWrapper shopHelper;
	private ViewWrapper personHelper;
	private ViewPager viewPager;
	private ViewGroup rootLayout;
	private ViewGroup dotContainer;
	private ImageView dotImage;// 点
	ImageView[] dotImages;
	ArrayList<View> pageViews;
	private PopupWindow morePopup;
	private View popupView;
	private ImageAdapter photoAdapter;
	private List<PersonImage> showImages;
	/**
	 * Set only by a successful "shoppingInfo" response. Until one arrives it stays 0.0, and that
	 * value is passed on by the rebate click.
	 */
	private double rebateMoney;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		LayoutInflater inflater = getLayoutInflater();
		//初始化包含页
		pageViews = new ArrayList<View>();
		// Page 0 is the shop page and page 1 the person page. shopHelper and personHelper below
		// rely on this order.
		pageViews.add(inflater.inflate(R.layout.vip_shop, null));
		pageViews.add(inflater.inflate(R.layout.vip_person, null));
		// 圆点图片
		dotImages = new ImageView[pageViews.size()];
		//非ViewPager部分的界面
		rootLayout = (ViewGroup) inflater.inflate(R.layout.vip_center, null);
		dotContainer = (ViewGroup) rootLayout.findViewById(R.id.ll_vipcenter_dot_container);
		viewPager = (ViewPager) rootLayout.findViewById(R.id.pager_vip_main);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes raw pixels, so the 7px gap between dots does not scale with screen
		// density.
		params.setMargins(7, 0, 7, 0);
		// One dot is made per page, two here, and all share one params object. Only the first dot
		// starts in the selected state, to match the pager's first page.
		for (int i = 0; i < pageViews.size(); i++) {
			dotImage = new ImageView(this);
			dotImage.setLayoutParams(params);
			dotImages[i] = dotImage;
			if (i == 0) {
				// 默认选中第一张图片
				dotImages[i].setBackgroundResource(R.drawable.ad_dot_choiced);//选中
			} else {
				dotImages[i].setBackgroundResource(R.drawable.ad_dot);
			}
			dotContainer.addView(dotImages[i]);
		}

		// The root layout becomes the content before the pager gets its adapter. Each helper is
		// rooted at its own page view, so lookups stay inside that page even before the pager
		// attaches it.
		setContentView(rootLayout);
		viewPager.setAdapter(new VipPagerAdapter(this));// 设置填充ViewPager页面的适配器
		viewPager.setOnPageChangeListener(new VipPageChangeListener(this));// 设置监昕器
		// 给个人中心各个部分绑定点击事件
		mainHelper = new ViewWrapper(rootLayout);
		shopHelper = new ViewWrapper(pageViews.get(0));
		personHelper = new ViewWrapper(pageViews.get(1));

		// The more icon gets its click listener but is hidden a few lines later, so the popup
		// opens only if that icon is made visible again.
		mainHelper.selectView(R.id.vip_icon_more).setOnClick(this);
		mainHelper.selectView(R.id.title).setText("会员中心");
		mainHelper.selectView(R.id.vip_btn_save).setOnClick(this);
		mainHelper.selectView(R.id.vip_icon_more).setVisibility(View.GONE);

		personHelper.selectView(R.id.person_info_edit).setOnClick(this);

		// 个人中心(vip_shop)
		shopHelper.selectView(R.id.shopping_accountinfo_editlayout).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_order).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_check).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_address).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_rebackmoney).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_withdraw).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_bankcard).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_collection).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_commentorder).setOnClick(this);
		shopHelper.selectView(R.id.shopping_my_evaluate).setOnClick(this);
		shopHelper.selectView(R.id.shopping_flightorder).setOnClick(this);
		shopHelper.selectView(R.id.shopping_showorder).setOnClick(this);
		
		shopHelper.selectView(R.id.vip_setting).setOnClick(this);
		
		// The photo adapter starts empty and receives images only from the "personInfo" response.
		photoAdapter = new ImageAdapter(this);
		personHelper.selectView(R.id.personal_photo_gridview).setAdapter(photoAdapter);
		

	}

	// 网络请求返回回来的数据
	@Override
	public void onAccessComplete(boolean success, String response, VolleyError error, String tag) {
		// 购物 获取用户信息
		if (tag.equals("shoppingInfo")) {
			// handleResult decides whether the response is usable; when it returns false, none of
			// the shop views are touched.
			if (ApiResultHelper.handleResult(this, success, response, error)) {
				JSONObject obj = JSONObject.parseObject(response);
				JSONObject data = obj.getJSONObject("data");
				// fastjson's getIntValue and getDoubleValue return 0 for missing keys, and
				// getString returns null, so absent fields show as 0 or empty text rather than
				// failing.
				int consumeScore = data.getIntValue("consumeScore");
				double coupon = data.getDoubleValue("coupon");
				rebateMoney = data.getDoubleValue("rebateAccount");
				int rebateScore = data.getIntValue("rebateScore");
				int usercp = data.getIntValue("usercp");
				String image = data.getString("image");
				String name = data.getString("name");
				int memberId = data.getIntValue("memberId");
				String totalRanking = data.getString("totalRanking");

				shopHelper.selectView(R.id.personal_info_name).setText(name);// 名字
				shopHelper.selectView(R.id.personal_info_cp).setText(usercp + "");// 派币
				shopHelper.selectView(R.id.shopping_difft).setText(memberId + "");// 会员编号
				shopHelper.selectView(R.id.personal_info_comprehensiverank).setText(totalRanking);// 综合排名
				// Money values are shown with two decimals, for example 12.5 becomes "12.50".
				shopHelper.selectView(R.id.shopping_account_money).setText(String.format("%.2f", rebateMoney));// 账户返利金额
				shopHelper.selectView(R.id.personal_info_integral).setText(rebateScore + "");// 当前获得返利积分
				shopHelper.selectView(R.id.shopping_my_coupon).setText(String.format("%.2f", coupon));// 优惠券
				shopHelper.selectView(R.id.shopping_user_score).setText(consumeScore + "");// 消费积分

				if (!StringUtils2.isEmpty(image)) {
					// 头像
					shopHelper.selectView(R.id.personal_info_headicon).setImageUrl(image);
				}

			}
		}
		// 个人信息
		if (tag.equals("personInfo")) {
			// Same gate as the shop branch. The two tags are checked independently, so the
			// responses may arrive in either order.
			if (ApiResultHelper.handleResult(this, success, response, error)) {
				JSONObject obj = JSONObject.parseObject(response);
				JSONObject data = obj.getJSONObject("data");

				int friendCircleNum = data.getIntValue("friendCircleNum");// 朋友数量
				personHelper.selectView(R.id.personal_info_friend).setText(friendCircleNum + "");

				int usercp = data.getIntValue("usercp");// 派币
				personHelper.selectView(R.id.personal_info_cp).setText(usercp + "");

				int age = data.getIntValue("age");// 年龄
				personHelper.selectView(R.id.personal_info_age).setText(age + "");

				int rebateScore = data.getIntValue("rebateScore");// 返利积分
				personHelper.selectView(R.id.personal_info_integral).setText(rebateScore + "");

				int consumeScore = data.getIntValue("consumeScore");// 消费积分
				personHelper.selectView(R.id.personal_info_consumptionintegral).setText(consumeScore + "");

				int sex = data.getIntValue("sex");// 性别
				// Only 0 shows male. Any other value shows female, and a missing sex field reads
				// as 0 and therefore shows male.
				if (sex == 0) {
					personHelper.selectView(R.id.personal_info_sex).setText("男");
				} else {
					personHelper.selectView(R.id.personal_info_sex).setText("女");
				}

				String image = data.getString("image");// 头像
				// The head image URL is stored in app data even when empty; only the image view
				// update is skipped for an empty value.
				SJLMApp.getAppData(this).setHead(image);
				if (!StringUtils2.isEmpty(image)) {
					personHelper.selectView(R.id.personal_info_headicon).setImageUrl(image);
				}

				String name = data.getString("name");// 姓名
				personHelper.selectView(R.id.personal_info_name).setText(name);

				int memberId = data.getIntValue("memberId");// 会员编号
				personHelper.selectView(R.id.personal_info_memberid).setText(memberId + "");

				String userCode = data.getString("userCode");// 用户编号

				String totalRanking = data.getString("totalRanking");// 综合排名
				personHelper.selectView(R.id.personal_info_comprehensiverank).setText(totalRanking);

				String constellation = data.getString("constellation");// 星座
				personHelper.selectView(R.id.personal_info_constellation).setText(constellation);

				String province = data.getString("province");
				String provinceCode = data.getString("provinceCode");// 省份
				String city = data.getString("city");
				String cityCode = data.getString("cityCode");// 城市
				String area = data.getString("area");
				String areaCode = data.getString("areaCode");// 县名
				// The three parts are joined without separators, and a null part appears as the
				// text "null" through string concatenation.
				personHelper.selectView(R.id.personal_info_address).setText(province + city + area);

				String signature = data.getString("signature");// 个性签名
				personHelper.selectView(R.id.personal_info_signature).setText(signature);

				String emotionalStates = data.getString("emotionalStates");// 感情状态
				personHelper.selectView(R.id.personal_info_emotion).setText(emotionalStates);

				String job = data.getString("job");// 工作
				personHelper.selectView(R.id.personal_info_job).setText(job);

				String company = data.getString("company");// 公司
				personHelper.selectView(R.id.personal_info_company).setText(company);

				String school = data.getString("school");// 学校
				personHelper.selectView(R.id.personal_info_school).setText(school);

				String homeTown = data.getString("homeTown");// 家乡
				personHelper.selectView(R.id.personal_info_hometown).setText(homeTown);

				String hobby = data.getString("hobby");// 爱好
				personHelper.selectView(R.id.personal_info_hobby).setText(hobby);

				String address = data.getString("address");// 地址
				personHelper.selectView(R.id.personal_info_userlocation).setText(address);

				String personalNote = data.getString("personalNote");// 个人注释
				personHelper.selectView(R.id.personal_info_selfnote).setText(personalNote);

				String showImagesJson = data.getString("showImages");// 展示照片
				// A non-empty photo JSON string is parsed into PersonImage objects for the grid
				// adapter; an empty one hides the grid.
				if (!StringUtils2.isEmpty(showImagesJson)) {
					mainHelper.selectView(R.id.personal_photo_gridview).setVisibility(View.VISIBLE);
					showImages = new ArrayList<PersonImage>();
					showImages = JSONArray.parseArray(showImagesJson, PersonImage.class);
					photoAdapter.setImages(showImages);
				} else {
					mainHelper.selectView(R.id.personal_photo_gridview).setVisibility(View.GONE);
				}


			}
		}
	}

	// 加载购物信息需要的数据
	public void loadShoppingInfo() {
		// Both requests send only the stored access token.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		// The tag must match the "shoppingInfo" branch in onAccessComplete. Loading display is
		// turned off here, while the person request keeps the helper's default.
		mainHelper.request().showLoading(false).setTag("shoppingInfo").setParams(map).post(ApiUrls.personalShoppingInfoUrl, this);

	}

	// 加载个人信息需要的数据
	public void loadPersonInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
		mainHelper.request().setTag("personInfo").setParams(map).post(ApiUrls.personalDetailsUrl, this);

	}

	// 更多弹出层
	private void showMorePopup(View anchor) {
		// The popup and its click bindings are created on the first call and reused afterwards.
		// Both popup items send their clicks back to this activity's onClick.
		if (morePopup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupView = layoutInflater.inflate(R.layout.popup_personinfo, null);
			morePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			LinearLayout ViewQR = (LinearLayout) popupView.findViewById(R.id.popup_view_personQR);
			LinearLayout edit = (LinearLayout) popupView.findViewById(R.id.popup_edit_ContentOrAvartar);

			ViewQR.setOnClickListener(this);
			edit.setOnClickListener(this);

		}
		// Focus, outside touch and a non-null background drawable together let a tap outside the
		// popup dismiss it.
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setBackgroundDrawable(new BitmapDrawable());

		WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		// The popup drops below the anchor, shifted 65dp left and 13dp up, converted to pixels for
		// the current density.
		morePopup.showAsDropDown(anchor, -DensityUtils.dip2px(this, 65), -DensityUtils.dip2px(this, 13));
	}

	@Override
	public void onClick(View view) {
		// Each case either finishes the screen, opens another screen, or handles a popup item.
		// Popup cases dismiss the popup after their work.
		switch (view.getId()) {
		case R.id.vip_btn_save:// 头部返回
			finish();

			break;
		case R.id.vip_setting:// 更多
			Intent moreIntent = new Intent(this, MoreActivity.class);
			startActivity(moreIntent);
			break;
		case R.id.person_info_edit:// 编辑个人信息
			Intent intent = new Intent(VIPCenterActivity.this, EditInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.vip_icon_more:
			showMorePopup(view);
			break;
		case R.id.popup_edit_ContentOrAvartar:
			Navigator.openFriendCircle(this, "edit");
			if (morePopup != null && morePopup.isShowing()) {
				morePopup.dismiss();
			}
			break;
		case R.id.popup_view_personQR:
			// The dialog is shown first, so it can appear even if QR generation fails below.
			Dialog dialog = new Dialog(this, R.style.AppTheme);
			dialog.setContentView(R.layout.dialog_self_qrcode);
			dialog.show();
			RoundImageView showQR = (RoundImageView) dialog.findViewById(R.id.dialog_iv_personView_qrcode);
			Bitmap mBitmap = null;

			try {
				Resources resources = this.getResources();
				// The QR content is the user id as text.
				String personID = String.valueOf(SJLMApp.getAppData(this).getUserId());
				if (!StringUtils2.isEmpty(personID)) { // 判断个人ID不空
					String qrdata = personID;

					// The QR bitmap is sized to the screen width.
					mBitmap = QrCodeEncoder.createQrCode(QrCodeUtils.encode(qrdata, 0), ScreenUtils.getScreenWidth(this));// 获得二维码
					Bitmap groubLogoBmp = BitmapFactory.decodeResource(resources, R.drawable.about_group);

					int widthLogo = groubLogoBmp.getWidth();
					int heightLogo = groubLogoBmp.getHeight();
					int widthBitmap = mBitmap.getWidth();
					int heightBitmap = mBitmap.getHeight();

					// A new bitmap of the same size and config receives the QR code and then the
					// logo, so the encoded bitmap itself is not drawn on.
					Bitmap tempBitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, mBitmap.getConfig());

					Canvas canvas = new Canvas(tempBitmap);
					canvas.drawBitmap(mBitmap, 0, 0, null);
					// The logo is centered; for example, a 1080px QR code with a 200px logo puts
					// the logo's left edge at 540 - 100 = 440.
					canvas.drawBitmap(groubLogoBmp, widthBitmap / 2 - widthLogo / 2, heightBitmap / 2 - heightLogo / 2, null);// 将logo放在二维码中央

					if (dialog.isShowing() && dialog != null) {
						showQR.setImageBitmap(tempBitmap);
					}
				} else {
					ToastUtils.show(this, "二维码生成失败，获取个人ID出错");
				}
			} catch (WriterException e) {
				// An encoding failure is only logged; the dialog stays open without an image and
				// the popup is still dismissed below.
				e.printStackTrace();
			}

			if (morePopup != null && morePopup.isShowing()) {
				morePopup.dismiss();
			}

			break;
		case R.id.shopping_accountinfo_editlayout:// 编辑个人信息
			Intent intent1 = new Intent(VIPCenterActivity.this, EditInfoActivity.class);
			startActivity(intent1);
			break;
		case R.id.shopping_my_order:// 所有订单
			startActivity(new Intent(this, PayOrderActivity.class));

			break;
		case R.id.shopping_my_check:// 消费票
			Intent eat = new Intent(this, MyOrderActivity.class);
			// The "what" extra selects MyOrderActivity's listing: "EatPlayActivity" for vouchers,
			// "vuncomment" for orders awaiting comment, and "eunconsumed" for orders awaiting use.
			eat.putExtra("what", "EatPlayActivity");// 表示我的消费券
			startActivity(eat);

			break;
		case R.id.shopping_my_address:// 收货地址
			Intent addressIntent = new Intent(this, AddressSelectActivity.class);
			// The address screen is opened for a result under request code 4001.
			startActivityForResult(addressIntent, 4001);

			break;
		case R.id.shopping_my_rebackmoney:// 返利金额
			// String.valueOf on the double gives forms like "12.5", not the two-decimal text shown
			// on screen.
			String str = new StringBuilder(String.valueOf(this.rebateMoney)).toString();
			Log.e("账户返利金余额", str);
			Intent rebackmoney = new Intent(this, ExtractMyMoneyActivity.class);
			rebackmoney.putExtra("RebackMoney", str);

			startActivity(rebackmoney);

			break;
		case R.id.shopping_my_withdraw:// 提现记录
			Intent withdraw = new Intent(this, ExtractListActivity.class);
			startActivity(withdraw);

			break;
		case R.id.shopping_my_bankcard:// 银行卡
			Intent bankcard = new Intent(this, BankcardListActivity.class);
			startActivity(bankcard);

			break;
		case R.id.shopping_my_collection:// 我的收藏
			Intent collectionIntent = new Intent(this, MyCollectionActivity.class);
			// The collection screen receives a fixed "index" extra of "E".
			collectionIntent.putExtra("index", "E");

			startActivity(collectionIntent);

			break;
		case R.id.shopping_my_commentorder:// 待评论
			Intent vuncomment = new Intent(this, MyOrderActivity.class);
			vuncomment.putExtra("what", "vuncomment");// 表示待评论
			startActivity(vuncomment);

			break;
		case R.id.shopping_my_evaluate:// 我的晒单
			Intent showorderIntent = new Intent(this, MyShowOrderActivity.class);
			startActivity(showorderIntent);

			break;
		case R.id.shopping_flightorder:// 待消费
			Intent shopping_flightorder = new Intent(this, MyOrderActivity.class);
			shopping_flightorder.putExtra("what", "eunconsumed");// 表示待消费
			startActivity(shopping_flightorder);

			break;
		case R.id.shopping_showorder:// 购物车
			Intent share = new Intent(this, ShoppingCarActivity.class);
			startActivity(share);

			break;
		
		default:
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so data edited on screens opened from here is
		// refreshed when the user returns.
		loadShoppingInfo();
		loadPersonInfo();

	}

}
