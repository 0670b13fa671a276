/*
 * Builds an order confirmation from the goods passed in the intent and submits the order. A type
 * of "0" shows one item with an editable quantity, and any other type shows the passed list of
 * cart items. Both paths set totalPrice and refresh the labels through updatePriceViews. initView
 * also requests the address list and the shipping options; their replies make the first address
 * and the first shipping option the defaults, and the address picker activity can replace the
 * address. Submit needs both an address and a shipping list before it posts the order fields and a
 * JSON array of goods. The reply's order number goes into the static orderNum.
 */
package com.norviro.redcard.vipstore.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ShoppingCartAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.AddressSelectList;
import com.norviro.redcard.entitys.ExpressInfo;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitVipstoreActivity extends BaseActivity implements
		View.OnClickListener, AccessCallback {

	ViewWrapper helper;

	private ShoppingCartAdapter goodsAdapter;

	/**
	 * Null until the address reply or the picker result sets it, and submit refuses to go on while
	 * it is null.
	 */
	AddressSelectList selectedAddress;
	/**
	 * Item count for the single-item flow. The minus button keeps it at 1 or more.
	 */
	private int quantity = 1;
	String shopId = "";
	public static String orderNum = "";
	String type = "";
	String carId = "";

	/**
	 * totalPrice covers goods only. expressFee is added separately to get the amount to pay, so
	 * either can change without recomputing the other.
	 */
	double totalPrice = 0, expressFee = 0;
	List<ShoppingCarGood> goodsList;
	/**
	 * Null before the reply arrives and after an empty reply, which is how submit detects that
	 * shipping options are missing.
	 */
	List<ExpressInfo> expressList;
	/**
	 * Id of the chosen shipping option, 0 until the shipping reply sets it.
	 */
	int expressId = 0;

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vipstore_submit);
	}

	@Override
	public void initData() {
		// The extras are read without defaults, and initView uses type and goodsList directly, so
		// both must be present.
		Intent intent = getIntent();
		shopId = intent.getStringExtra("shopId");
		type = intent.getStringExtra("type");
		carId = intent.getStringExtra("carId");
		goodsList = (List<ShoppingCarGood>) intent
				.getSerializableExtra("goodsList");

	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		new ViewHelper(this).setSubtitle("提交订单").setButtonClickListener(this)
				.hideIcon();

		helper.selectView(R.id.submit_vipstore_submit).setOnClick(this);
		helper.selectView(R.id.vipstore_submit_adress).setOnClick(this);
		helper.selectView(R.id.vipstore_submit_express).setOnClick(this);
		helper.selectView(R.id.vipstore_submit_quantity).setText(quantity + "");

		// Any type other than "0", including an empty string, takes the cart branch.
		if (!type.equals("0")) {// 购物车提交订单
			helper.selectView(R.id.vipstore_submit_store_goods_info_one)
					.setVisibility(View.GONE);
			helper.selectView(R.id.vipstore_submit_store_goods_info_two)
					.setVisibility(View.GONE);
			helper.selectView(R.id.vipstore_submit_store_goods_info_list)
					.setVisibility(View.VISIBLE);

			goodsAdapter = new ShoppingCartAdapter(this);
			helper.selectView(R.id.vipstore_submit_store_goods_info_list).setAdapter(
					goodsAdapter);
			goodsAdapter.setGoods(goodsList);

			// Adds onto totalPrice, which starts at 0. Example: items at 10.0 x 2 and 5.5 x 1 give
			// 25.5.
			for (int i = 0; i < goodsList.size(); i++) {
				totalPrice += goodsList.get(i).getPrice()
						* goodsList.get(i).getNumber();
			}

			updatePriceViews();

		} else {// 直接下单

			// This branch uses only the first entry, so the list must hold at least one item.
			helper.selectView(R.id.vipstore_submit_goods_icon).setImageUrl(
					goodsList.get(0).getGoodsImage());
			helper.selectView(R.id.vipstore_submit_goods_name).setText(
					goodsList.get(0).getGoodsName());
			helper.selectView(R.id.vipstore_submit_goods_trueprice).setText(
					StringUtils2.formatPrice(goodsList.get(0).getOriginalPrice()));
			((TextView) helper.selectView(R.id.vipstore_submit_goods_trueprice)
					.getView()).getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			((TextView) helper.selectView(R.id.vipstore_submit_goods_originprice)
					.getView()).getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			helper.selectView(R.id.vipstore_submit_goods_price)
					.setText(StringUtils2.formatPrice(goodsList.get(0).getPrice()));
			helper.selectView(R.id.vipstore_submit_goods_cash).setText(
					goodsList.get(0).getUsecoupon() + "");

			helper.selectView(R.id.vipstore_submit_quantity).setText(
					goodsList.get(0).getNumber() + "");
			// Starts at price times the item's number; the +/- buttons recompute price times
			// quantity.
			totalPrice = goodsList.get(0).getPrice() * goodsList.get(0).getNumber();
			updatePriceViews();

			helper.selectView(R.id.button_reduce).setOnClick(this);
			helper.selectView(R.id.button_layout_add).setOnClick(this);
			// Takes quantity from the item so the first +/- click starts from the passed number,
			// not from 1.
			quantity = goodsList.get(0).getNumber();
		}

		String accessToken = SJLMApp.getAppData(this).getAccesstoken();
		HashMap<String, String> map = new HashMap<>();
		map.put("accessToken", accessToken);
		// The address request runs without the loading view, while the shipping request below does
		// not turn it off.
		helper.request().setTag("address").setParams(map).showLoading(false).get(ApiUrls.getReceiveAddressUrl, this);

		HashMap<String, String> map0 = new HashMap<>();
		map0.put("accessToken", accessToken);
		map0.put("shopId", shopId);
		helper.request().setTag("getExpressInfo").setParams(map0).get(ApiUrls.getExpressInfoUrl, this);

	}

	@Override
	public void onAccessComplete(boolean success, String result, VolleyError err,
			String tag) {
		// A failed address reply leaves selectedAddress null, so submit asks for an address.
		if (tag.equals("address") && ApiResultHelper.checkResult(this, success, result, err)) {
			JSONObject jo = JSONObject.parseObject(result);
			JSONArray data = jo.getJSONArray("data");
			String json = data.toJSONString();
			List<AddressSelectList> list = JSONArray
					.parseArray(json, AddressSelectList.class);
			// The first returned address is the default choice; with no address none is
			// preselected.
			if (!list.isEmpty()) {
			selectedAddress = list.get(0);
			helper.selectView(R.id.vipstore_submit_address_name).setText(
					selectedAddress.getName());
			helper.selectView(R.id.vipstore_submit_address_phone).setText(
					selectedAddress.getPhone());
			helper.selectView(R.id.vipstore_submit_address).setText(
					selectedAddress.getProvince() + selectedAddress.getCity()
							+ selectedAddress.getArea()
							+ selectedAddress.getAddress());
			}
		}

		if (tag.equals("getExpressInfo")) {
			if (ApiResultHelper.handleResult(this, success, result, err)) {
				JSONObject jo = JSONObject.parseObject(result);
				JSONArray data = jo.getJSONArray("data");
				String json = data.toJSONString();
				expressList = new ArrayList<ExpressInfo>();
				expressList = JSONArray.parseArray(json, ExpressInfo.class);
				// An empty shipping list hides the picker row and sets expressList to null, which
				// blocks submit with the logistics message.
				if (expressList.isEmpty()) {
					expressList = null;
					helper.selectView(R.id.vipstore_submit_express).setVisibility(
							View.GONE);
					return;
				}

				helper.selectView(R.id.vipstore_submit_express_name).setText(
						expressList.get(0).getExpressName());
				helper.selectView(R.id.vipstore_submit_express_price).setText(
						StringUtils2.formatPrice(expressList.get(0).getExpressMoney()));

				// The first option becomes the default fee and id, and the amount to pay is
				// refreshed to include the fee.
				expressFee = expressList.get(0).getExpressMoney();
				expressId = expressList.get(0).getExpressId();
				updatePriceViews();
				helper.selectView(R.id.vipstore_submit_dialog_expressFee).setText(
						StringUtils2.formatPrice(expressFee));

			} else {
				// On failure the row is hidden and expressList is left unset, so submit stays
				// blocked.
				helper.selectView(R.id.vipstore_submit_express).setVisibility(
						View.GONE);
			}
		}

		if (tag.equals("submit_order")
				&& ApiResultHelper.handleResult(this, success, result, err)) {
			JSONObject jo = JSONObject.parseObject(result);
			JSONObject jsonObject = jo.getJSONObject("data");
			// Kept in a static field, so it can be read without a reference to this activity.
			orderNum = jsonObject.getString("orderNum");
		}

		if (tag.equals("checkpwd")) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// 4001 is the request code used when the address row opens AddressSelectActivity.
		case 4001:
			if (resultCode == RESULT_OK && data != null) {
				selectedAddress = new AddressSelectList();
				// The picked address replaces the default taken from the address reply.
				selectedAddress = (AddressSelectList) data
						.getSerializableExtra("address");
				helper.selectView(R.id.vipstore_submit_address_name).setText(
						selectedAddress.getName());
				helper.selectView(R.id.vipstore_submit_address_phone).setText(
						selectedAddress.getPhone());
				helper.selectView(R.id.vipstore_submit_address).setText(
						selectedAddress.getProvince()
								+ selectedAddress.getCity()
								+ selectedAddress.getArea()
								+ selectedAddress.getAddress());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		case R.id.vipstore_submit_adress:
			startActivityForResult(new Intent(this,
					AddressSelectActivity.class),
					4001);
			break;
		case R.id.vipstore_submit_express:
			showExpressDialog();
			break;
		// 直接下单时改变商品数量
		case R.id.button_reduce:
			// The minus button stops at 1. At 1 it still rewrites the label and the total.
			if (quantity > 1) {
				quantity = quantity - 1;
			}
			helper.selectView(R.id.vipstore_submit_quantity).setText(quantity + "");

			// Writing quantity back into the item keeps the submitted number in step with the
			// label. Example: price 12.5 at quantity 3 gives totalPrice 37.5.
			goodsList.get(0).setNumber(quantity);
			totalPrice = goodsList.get(0).getPrice() * quantity;
			updatePriceViews();

			break;
		case R.id.button_layout_add:
			quantity = quantity + 1;
			helper.selectView(R.id.vipstore_submit_quantity).setText(quantity + "");

			// The plus button has no upper bound, and it recomputes the total the same way as the
			// minus button.
			goodsList.get(0).setNumber(quantity);
			totalPrice = goodsList.get(0).getPrice() * quantity;
			updatePriceViews();

			break;
		case R.id.submit_vipstore_submit:

			// The address is checked before shipping, so only one message shows per tap.
			if (selectedAddress == null) {
				ToastUtils.show(this, "请先填写送货地址");
				break;
			}
			if (expressList == null) {
				ToastUtils.show(this, "物流信息获取错误，请稍后购买");
				break;
			} else {

				String accessToken = SJLMApp.getAppData(this).getAccesstoken();
				HashMap<String, String> map = new HashMap<>();
				map.put("accessToken", accessToken);
				// shopId and type are sent only when non-empty, while carId is always sent as
				// received.
				if (!StringUtils2.isEmpty(shopId)) {
					map.put("shopId", shopId);
				}
				if (!StringUtils2.isEmpty(type)) {
					map.put("type", type);
				}
				map.put("carId", carId);
				map.put("addressId", selectedAddress.getId() + "");
				map.put("expressId", expressId + "");
				map.put("expressAmount", expressFee + "");
				// The amount to pay is goods plus shipping, formatted the same way as the
				// displayed total.
				map.put("pay", StringUtils2.formatPrice(totalPrice + expressFee));
				map.put("system", "android");

				// Each item is sent with its goods id, specification id and count, all packed into
				// one JSON array string under goodsList.
				JSONArray array = new JSONArray();
				for (int i = 0; i < goodsList.size(); i++) {
					JSONObject object = new JSONObject();
					object.put("goodsId", goodsList.get(i).getGoodsId());
					object.put("specificationsId", goodsList.get(i)
							.getSpecificationsId());
					object.put("number", goodsList.get(i).getNumber());
					array.add(object);
				}

				map.put("goodsList", array.toJSONString());

				// A blocking dialog with this text shows while posting, and the reply comes back
				// under the submit_order tag.
				helper.request().showDialog("正在提交订单", false).setParams(map)
						.setTag("submit_order").post(ApiUrls.setNewOrderOfMemberMallUrl, this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Lists the shipping option names in expressList order inside an alert dialog, and row clicks
	 * go to an ExpressPickListener that holds the dialog.
	 */
	public void showExpressDialog() {
		View expressPickView = View.inflate(this,
				R.layout.dialog_vipstore_select_express, null);
		ListView listView = (ListView) expressPickView
				.findViewById(R.id.vipstore_submit_listView_express);
		listView.setFadingEdgeLength(0);
		// 生成动态数组，加入数据
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < expressList.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", expressList.get(i).getExpressName());
			listItem.add(map);
		}

		// 生成适配器的Item和动态数组对应的元素
		SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem,
				R.layout.vipstore_select_expresscell, new String[] { "name" },
				new int[] { R.id.vipstore_select_express_text });
		listView.setAdapter(listItemAdapter);

		((TextView) expressPickView.findViewById(R.id.vipstore_select_express))
				.setText("选择物流快递");

		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		// The custom view is set on the window after show(), replacing the default AlertDialog
		// content.
		dialog.getWindow().setContentView(expressPickView);
		// 设置listView选择事件
		listView.setOnItemClickListener(new ExpressPickListener(this, dialog));

	}

	/**
	 * Shows the goods subtotal and the subtotal plus shipping. Called after every change to either
	 * value.
	 */
	public void updatePriceViews() {
		helper.selectView(R.id.vipstore_submit_store_total_price).setText(
				StringUtils2.formatPrice(totalPrice));
		helper.selectView(R.id.vipstore_submit_resultPrice).setText(
				StringUtils2.formatPrice(totalPrice + expressFee));
	}

}
