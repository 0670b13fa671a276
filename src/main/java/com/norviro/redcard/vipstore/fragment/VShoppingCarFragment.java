/*
 * Shows the member store cart as a paged list of shops, each holding goods, and drives editing,
 * deleting and checkout. Cart pages are fetched by GET tagged "init" (page 1) or "add" (the next
 * page), and a successful delete triggers a fresh "init" load. Edit mode is entered locally. It is
 * left either at once, when the adapter reports no edit data, or after the "edit" request
 * succeeds. Adapters report back through OnDataUpdate, and onResume reloads the cart unless edit
 * mode is on.
 */
package com.norviro.redcard.vipstore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CartGoodAdapter;
import com.norviro.redcard.adapter.CartShopAdapter;
import com.norviro.redcard.dao.BaseFragment;
import com.norviro.redcard.entitys.ShoppingCarGood;
import com.norviro.redcard.entitys.ShoppingCarShop;
import com.norviro.redcard.entitys.VDetailsSize;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Navigator;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/*
 * 会员商城购物车界面
 */
public class VShoppingCarFragment extends BaseFragment implements
		View.OnClickListener, AccessCallback, RefreshListener {

	private ViewWrapper viewFinder;
	private View rootView;
	private XListView listView = null;
	private CartShopAdapter shopAdapter;
	private int page;
	/**
	 * True from tapping edit until the edits are saved or found empty; while it is true, onResume
	 * skips reloading, so unsaved edits are kept.
	 */
	private boolean editMode;
	/**
	 * Last int[] received in OnDataUpdate; onActivityResult uses it to update the size of those
	 * goods.
	 */
	int[] checkedIndices;
	/**
	 * Cart list from the last page load; the checkout branch of onClick reads the adapter's list
	 * through a local variable of the same name instead.
	 */
	List<ShoppingCarShop> shops;

	/**
	 * 加载结束返回数据后 ，停止刷新
	 */
	private void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toLocaleString());
	}

	@Override
	public void OnDataUpdate(Object data) {
		super.OnDataUpdate(data);
		// Messages are matched by value: the CartGoodAdapter class object itself means redraw, the
		// string "isAll" clears select-all, and an int[] is kept as the checked indices.
		if (data.equals(CartGoodAdapter.class)) {
			shopAdapter.notifyDataSetChanged();
		} else if (data.equals("isAll")) {
			shopAdapter.setSelectAll(false);
		} else if (data instanceof int[]) {
			checkedIndices = (int[]) data;
		}
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_vip_shoppingcar,
				container, false);
		return rootView;
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		viewFinder = new ViewWrapper(rootView);
		new ViewHelper(rootView).setSubtitleResource(R.string.car_title)
				.setButtonClickListener(this);
		viewFinder.selectView(R.id.tv_complete).setOnClick(this);
		viewFinder.selectView(R.id.tv_edit).setOnClick(this);
		viewFinder.selectView(R.id.tv_calculate).setOnClick(this);
		viewFinder.selectView(R.id.ll_delete).setOnClick(this);
		shopAdapter = new CartShopAdapter(this, rootView);
		listView = (XListView) rootView.findViewById(R.id.lv_shopping_car);
		listView.setPullLoadEnable(false);
		// Pull refresh is on from the start, and load more only after a full first page.
		listView.setPullRefreshEnable(true);
		listView.setAdapter(shopAdapter);
		listView.setRefreshListener(this);
		loadFirstPage();
	}

	/**
	 * 加载第一页数据
	 */
	public void loadFirstPage() {
		page = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		param.put("page", "1");
		// Cart pages use GET, while edit and delete use POST.
		viewFinder.request().setTag("init").setParams(param)
				.get(ApiUrls.getMyCartInfoUrl, this);
	}

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		page++;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("accessToken", SJLMApp.getAppData(getActivity())
				.getAccesstoken());
		param.put("page", page + "");
		viewFinder.request().setTag("add").setParams(param)
				.get(ApiUrls.getMyCartInfoUrl, this);
	}

	@Override
	public void onAccessComplete(boolean rightFlag, String result,
			VolleyError error, String identification) {
		if (identification.equals("init")) { // 初始化数据
			finishRefresh();
			if (ApiResultHelper
					.handleResult(getActivity(), rightFlag, result, error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray array = rootObj.getJSONArray("data");
				shops = new ArrayList<ShoppingCarShop>();
				shops = JSONArray.parseArray(array.toJSONString(),
						ShoppingCarShop.class);
				shopAdapter.setShops(shops);
				// Exactly 10 shops in the first page enable load more; fewer leave it unchanged.
				if (shops.size() == 10) {
					listView.setPullLoadEnable(true);
				}
			} else {
				listView.setPullLoadEnable(false);
				// Failure replaces shops with an empty list, so a later append still has a list to
				// add to.
				shops = new ArrayList<ShoppingCarShop>();
				shopAdapter.setShops(shops);
			}
		} else if (identification.equals("add")) { // 加载更多数据
			finishRefresh();
			if (ApiResultHelper
					.handleResult(getActivity(), rightFlag, result, error)) {
				JSONObject rootObj = JSONObject.parseObject(result);
				JSONArray array = rootObj.getJSONArray("data");
				shops.addAll(JSONArray.parseArray(array.toJSONString(),
						ShoppingCarShop.class));
				shopAdapter.setShops(shops);
			} else {
				// A failed page disables load more, and page stays incremented until the next
				// first-page load.
				listView.setPullLoadEnable(false);
			}
		}
		// 删除操作成功后，重新获取购物车列表
		if (identification.equals("delete")) {
			if (ApiResultHelper
					.handleResult(getActivity(), rightFlag, result, error)) {
				// 重新加载购物车列表
				page = 1;
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("accessToken", SJLMApp.getAppData(getActivity())
						.getAccesstoken());
				param.put("page", "1");
				// After a delete, page 1 is requested again with the "init" tag, so the init
				// branch replaces the list and sets load more from the new size.
				viewFinder.request()
						.showDialog("重新获取数据...", false)
						.setTag("init").setParams(param)
						.get(ApiUrls.getMyCartInfoUrl, this);
			}
		}
		// 更改完成后，重新设置其状态
		if (identification.equals("edit")) {
			// Edit mode is left only after the server confirms the edits; on failure, edit mode
			// and its views stay as they are. The list is not reloaded here.
			if (ApiResultHelper
					.handleResult(getActivity(), rightFlag, result, error)) {
				viewFinder.selectView(R.id.tv_edit).setVisibility(View.VISIBLE);
				viewFinder.selectView(R.id.tv_complete).setVisibility(View.GONE);
				viewFinder.selectView(R.id.tv_state).setVisibility(View.GONE);
				viewFinder.selectView(R.id.ll_pay).setVisibility(View.VISIBLE);
				editMode = false;
				shopAdapter.setEditable(editMode);
			}
		}
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent data) { // 编辑商品后回调
		super.onActivityResult(arg0, arg1, data);
		// Only request code 1001 with RESULT_OK is handled; the "size" extra from the returned
		// intent is applied to the goods at checkedIndices.
		if (arg0 == 1001 && arg1 == Activity.RESULT_OK) {
			VDetailsSize size = new VDetailsSize();
			size = (VDetailsSize) data.getSerializableExtra("size");
			shopAdapter.updateGoodSize(checkedIndices, size);
		}
	}

	@Override
	public void onClick(View v) {
		String cartIds;
		switch (v.getId()) {
		case R.id.btn_titlebar_back: // 返回
			getActivity().finish();
			break;
		case R.id.tv_edit: // 编辑
			// Repeated taps while already editing do nothing.
			if (!editMode) {
				viewFinder.selectView(R.id.tv_edit).setVisibility(View.GONE);
				viewFinder.selectView(R.id.tv_complete).setVisibility(View.VISIBLE);
				viewFinder.selectView(R.id.tv_state).setVisibility(View.VISIBLE);
				viewFinder.selectView(R.id.ll_pay).setVisibility(View.GONE);
				editMode = true;
				shopAdapter.setEditable(editMode);
			}
			break;
		case R.id.tv_complete: // 编辑调用接口
			if (editMode) {
				String editParams = shopAdapter.getCartItemsJson();
				// An empty edit string leaves edit mode locally with no request. Otherwise the
				// JSON is sent as editParam, and the views switch back only in the "edit" response
				// branch.
				if (StringUtils2.isEmpty(editParams)) {
					viewFinder.selectView(R.id.tv_edit).setVisibility(View.VISIBLE);
					viewFinder.selectView(R.id.tv_complete).setVisibility(
							View.GONE);
					viewFinder.selectView(R.id.tv_state).setVisibility(View.GONE);
					viewFinder.selectView(R.id.ll_pay).setVisibility(View.VISIBLE);
					editMode = false;
					shopAdapter.setEditable(editMode);
				} else {
					HashMap<String, String> param = new HashMap<String, String>();
					param.put("accessToken", SJLMApp.getAppData(getActivity())
							.getAccesstoken());
					param.put("editParam", editParams);
					viewFinder.request().showDialog("正在编辑...", false).setParams(param).setTag("edit")
							.post(ApiUrls.editGoodsForCartUrl, this);
				}
			}
			break;
		case R.id.ll_delete: // 删除购物车商品
			String deleteParams = shopAdapter.getCheckedCartIds();
			// With no checked goods a toast asks for a selection. Otherwise the ids are sent as
			// deleteParam, and the "delete" response reloads the cart.
			if (StringUtils2.isEmpty(deleteParams)) {
				ToastUtils.show(getActivity(), "请选择商品");
			} else {
				HashMap<String, String> param = new HashMap<String, String>();
				param.put("accessToken", SJLMApp.getAppData(getActivity())
						.getAccesstoken());
				param.put("deleteParam", deleteParams);
				viewFinder.request().showDialog("正在删除...", false).setParams(param).setTag("delete")
						.post(ApiUrls.deleteGoodsForCartUrl, this);
			}
			break;
		case R.id.tv_calculate: // 下单
			// Index of the shop that holds the first checked good; every other checked good must
			// belong to this shop.
			int shopIndex = 0; // 记录所选的是第几个店铺下面的商品
			String shopId = "";
			List<ShoppingCarShop> shops = shopAdapter.getShops();
			List<ShoppingCarGood> checkGoodArray = new ArrayList<ShoppingCarGood>();
			boolean isFirst = true;
			// Scans every shop and good in order. For example, checked goods a and b in shop 0 are
			// collected, but a checked good in shop 1 shows a toast and returns without opening an
			// order.
			for (int i = 0; i < shops.size(); i++) {
				for (int j = 0; j < shops.get(i).getGoodsList().size(); j++) {
					if (shops.get(i).getGoodsList().get(j).isCheck()) {
						// 第一个商品，就把所在的店铺赋值给它，其余商品只要同一个店铺就能下单
						if (isFirst) {
							shopId = shops.get(i).getShopId() + "";
							ShoppingCarGood good = new ShoppingCarGood();
							good = shops.get(i).getGoodsList().get(j);
							checkGoodArray.add(good);
							shopIndex = i;
							isFirst = false;
						} else {
							// 只能在同一店铺下选购才能下单
							if (shopIndex == i) {
								ShoppingCarGood good = new ShoppingCarGood();
								good = shops.get(i).getGoodsList().get(j);
								checkGoodArray.add(good);
							} else {
								ToastUtils.show(getActivity(), "只能在同一店铺下同时下单");
								return;
							}
						}
					}
				}
			}
			// 拼接所选商品的购物车ID，跳转确认订单
			cartIds = "";
			// Joins the cart ids with commas: ids 5, 8 and 13 give "5,8,13".
			for (int i = 0; i < checkGoodArray.size(); i++) {
				if (i == 0) {
					cartIds = checkGoodArray.get(i).getCartId() + "";
				} else {
					cartIds = cartIds + "," + checkGoodArray.get(i).getCartId();
				}
			}
			// If nothing was checked, the user is asked to choose goods first.
			if (checkGoodArray.isEmpty()) {
				ToastUtils.show(getActivity(), "请选择商品");
				break;
			}
			// Opens order confirmation with the shop id, the joined cart ids and the checked
			// goods, plus two fixed string arguments.
			Navigator.openVConfirmOrder(getActivity(), "-1", shopId, "1",
					cartIds, checkGoodArray);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads the cart when the screen comes back, e.g. after an order, but not while
		// unsaved edits are pending.
		if (!editMode) {
			onRefresh();
		}
	}
}
