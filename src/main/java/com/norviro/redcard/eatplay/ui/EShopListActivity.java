/*
 * Lists nearby shops filtered by keyword, category, sub-category, area and sort order, in an
 * XListView with pull-to-refresh and load-more paging. The filter state lives in fields (keyword,
 * classifyId, classifyTwoId, city, areaCode, sort, scope, pageNumber). searchShops and onLoadMore
 * both copy these into the request, so a search sets them and later pages reuse them. Replies come
 * back through onAccessComplete, keyed by tag: "initShop" replaces the list, "addShop" appends,
 * "getCityListInfo" rebuilds the area choices and "classifyTwo" fills the sub-category list. The
 * category, area and sort popups are each built on first tap and reused afterwards, and onResume
 * reruns onRefresh every time the screen returns.
 */
package com.norviro.redcard.eatplay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.ClassifyAdapter;
import com.norviro.redcard.adapter.NearClassifyTwoAdapter;
import com.norviro.redcard.adapter.ListItemAdapter;
import com.norviro.redcard.adapter.RecommendAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.entitys.ENearClassifyTwo;
import com.norviro.redcard.entitys.ForYourSelect;
import com.norviro.redcard.entitys.SortModel;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.ui.AreaSelectActivity;
import com.norviro.redcard.utils.AreaItem;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.ScreenUtils;
import com.norviro.redcard.utils.ViewHelper;
import com.norviro.redcard.widget.RefreshListener;
import com.norviro.redcard.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EShopListActivity extends BaseActivity implements
        View.OnClickListener, AccessCallback, RefreshListener {
    ViewWrapper viewFinder;
    /**
     * Each popup stays null until its show method first runs; after that the same window and view
     * are reused.
     */
    PopupWindow classifyPopup, cityPopup, sortPopup;

    private View classifyPopupView, cityPopupView, sortPopupView;

    ClassifyAdapter classifyAdapter;

    private ListItemAdapter cityAdapter;

    private ListView classifyListView, cityListView;

    ListView subClassifyListView;

    List<Map<String, Object>> classifyMaps;

    List<ENearClassifyTwo> classifyTwoList;

    /**
     * Replaced by "initShop" replies and appended to by "addShop" replies; the adapter is handed
     * this list after each change.
     */
    private List<ForYourSelect> shopList;

    private RecommendAdapter shopAdapter;

    private XListView shopListView = null;

    /**
     * Page of the last shop request; searchShops resets it to 1 and onLoadMore increments it.
     */
    private int pageNumber = 1;

    /**
     * Built in the "getCityListInfo" branch by copyAreas from cityModels, and passed to the
     * adapter on every reply after the first.
     */
    List<AreaItem> areaList;
    /**
     * Holds the four distance entries followed by the areas parsed from the server; the first
     * reply's adapter is built over this list.
     */
    List<AreaItem> cityModels;

    /**
     * The keyword is only read from the input in searchShops; onLoadMore reuses this stored
     * value, so later pages match the last search, not later typing.
     */
    String keyword = "";

    /**
     * Only a default: initData overwrites it with the city stored in app data.
     */
    String city = "广州市";

    String classifyName, classifyTwoName;

    /**
     * initData replaces these with the intent extras; getStringExtra returns null when an extra is
     * absent, and then the "0" defaults no longer apply.
     */
    String classifyId = "0", classifyTwoId = "0";

    String sortIndex = "0";

    /**
     * Sent as they stand by initView, searchShops and onLoadMore.
     */
    String scope = "0";
    String sort = "1";

    NearClassifyTwoAdapter subClassifyAdapter;

    /**
     * Puts the four extras under the same keys that initData reads back, so the category and
     * sub-category arrive together.
     */
    public static void startActivity(Activity acitivity, String classifyId,
                                     String classifyName, String classifyTwoId, String classifyTwoName) {
        Intent intent = new Intent(acitivity, EShopListActivity.class);
        intent.putExtra("classifyId", classifyId);
        intent.putExtra("classifyName", classifyName);
        intent.putExtra("classifyTwoId", classifyTwoId);
        intent.putExtra("classifyTwoName", classifyTwoName);
        acitivity.startActivity(intent);
    }

    /**
     * Builds new AreaItem objects with only name and code copied, so later changes to the copies
     * leave the items in cityModels untouched; an empty input gives an empty list.
     */
    private List<AreaItem> copyAreas(List<AreaItem> area) {
        List<AreaItem> areaitem = new ArrayList<AreaItem>();
        for (int i = 0; i < area.size(); i++) {
            AreaItem item = new AreaItem();
            item.setName(area.get(i).getName());
            item.setCode(area.get(i).getCode());
            areaitem.add(item);
        }
        return areaitem;

    }

    private void showSortPopup(View v) {
        // The layout is inflated and the three sort options are wired to their listeners only on
        // the first call.
        if (null == sortPopup) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            sortPopupView = layoutInflater.inflate(
                    R.layout.popup_eshop_listview_more, null);
            sortPopup = new PopupWindow(sortPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tv_default = (TextView) sortPopupView
                    .findViewById(R.id.tv_default);

            TextView tv_cashbackDesc = (TextView) sortPopupView
                    .findViewById(R.id.tv_cashback_desc);

            TextView tv_cashbackAsc = (TextView) sortPopupView
                    .findViewById(R.id.tv_cashback_asc);

            tv_default.setOnClickListener(new DefaultSortClickListener(this));

            tv_cashbackDesc
                    .setOnClickListener(new CashbackDescSortClickListener(this));

            tv_cashbackAsc
                    .setOnClickListener(new CashbackAscSortClickListener(this));
        }

        sortPopup.setFocusable(true);
        sortPopup.setOutsideTouchable(true);
        // On older Android versions, outside touches dismiss a PopupWindow only if it has a
        // background drawable; setOutsideTouchable alone is not enough there.
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // Anchored to tv_sort rather than the tapped view, shifted 64dp to the left.
        sortPopup.showAsDropDown(viewFinder.selectView(R.id.tv_sort).getView(),
                -DensityUtils.dip2px(this, 64.0F), 0);

    }

    private void showCityPopup(View v) {
        if (null == cityPopup) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            cityPopupView = layoutInflater.inflate(
                    R.layout.popup_eshop_listview, null);
            cityPopup = new PopupWindow(cityPopupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            cityListView = (ListView) cityPopupView
                    .findViewById(R.id.lv_popup_listview);
            cityListView
                    .setOnItemClickListener(new CategoryItemClickListener(this));

        }
        // The adapter is set on every show because cityAdapter is only created when the first area
        // list reply arrives, which can be after the popup was built.
        cityListView.setAdapter(cityAdapter);

        cityPopup.setFocusable(true);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        cityPopup.showAsDropDown(
                viewFinder.selectView(R.id.iv_city).getView(),
                -DensityUtils.dip2px(this, 64.0F), 0);

    }

    private void resetListView() {
        // Ends both the pull-to-refresh and the load-more indicators and stamps the current local
        // time as the last refresh; both shop reply branches call this before looking at the
        // result.
        shopListView.stopRefresh();
        shopListView.stopLoadMore();
        shopListView.setRefreshTime(new Date().toLocaleString());
    }

    /**
     * Holds the same nine names, in the same order, as the entries built into classifyMaps, so an
     * index found here selects the matching adapter row; keep the two in step.
     */
    private static final String[] CLASSIFY_NAMES = new String[]{"全部分类", "KTV", "美食", "酒店",
            "丽人", "电影", "旅游", "休闲娱乐", "生活服务"};

    /**
     * -1 means no row is preselected yet; the name match is tried on each show until one is found.
     */
    private int selectedClassifyIndex = -1;

    private void showClassifyPopup(View v) {
        if (null == classifyPopup) {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            classifyPopupView = layoutInflater.inflate(
                    R.layout.popup_eshop_listview_classify, null);

            classifyListView = (ListView) classifyPopupView
                    .findViewById(R.id.lv_popup_classify);

            subClassifyListView = (ListView) classifyPopupView
                    .findViewById(R.id.lv_popup_classify_sub);

            // Each entry carries the display name, the id for that category, and two drawable ids
            // for the row's icons.
            classifyMaps = new ArrayList<Map<String, Object>>();

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("classifyName", "全部分类");
            map.put("classifyId", "0");
            map.put("iconUp", R.drawable.bottomright_left_bg);
            map.put("iconDown", R.drawable.bottomright_left_bg2);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "KTV");
            map.put("classifyId", "28");
            map.put("iconUp", R.drawable.skydrop__header_bg05);
            map.put("iconDown", R.drawable.skydrop__header_bg04);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "美食");
            map.put("classifyId", "29");
            map.put("iconUp", R.drawable.s2);
            map.put("iconDown", R.drawable.s1);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "酒店");
            map.put("classifyId", "30");
            map.put("iconUp", R.drawable.bottomright_moke_bg2);
            map.put("iconDown", R.drawable.bottomright_moke_bg);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "丽人");
            map.put("classifyId", "31");
            map.put("iconUp", R.drawable.skydrop__nearby_title_bg2);
            map.put("iconDown", R.drawable.skydrop__nearby_title_bg1);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "电影");
            map.put("classifyId", "32");
            map.put("iconUp", R.drawable.dortmund_cinema);
            map.put("iconDown", R.drawable.dortmund_cinema_up);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "旅游");
            map.put("classifyId", "33");
            map.put("iconUp", R.drawable.bottomright_land_bg2);
            map.put("iconDown", R.drawable.bottomright_land_bg);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "休闲娱乐");
            map.put("classifyId", "34");
            map.put("iconUp", R.drawable.skydrop__my_footer_bg2);
            map.put("iconDown", R.drawable.skydrop__my_footer_bg1);
            classifyMaps.add(map);

            map = new HashMap<String, Object>();
            map.put("classifyName", "生活服务");
            map.put("classifyId", "35");
            map.put("iconUp", R.drawable.skydrop__my_header_bg2);
            map.put("iconDown", R.drawable.skydrop__my_header_bg1);
            classifyMaps.add(map);

            classifyAdapter = new ClassifyAdapter(this, classifyMaps);
            classifyListView.setAdapter(classifyAdapter);

            subClassifyAdapter = new NearClassifyTwoAdapter(this);
            subClassifyListView.setAdapter(subClassifyAdapter);

            // Full width. The height is the screen height minus 135dp and the status bar; for
            // example, a 1920px screen where 135dp is 405px and the status bar is 72px gives
            // 1443px.
            classifyPopup = new PopupWindow(
                    classifyPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.getScreenHeight(this) - DensityUtils.dip2px(this, 135.0F)
                            - ScreenUtils.getStatusBarHeight(this));

        }
        classifyPopup.setFocusable(true);
        classifyPopup.setOutsideTouchable(true);
        classifyPopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        // Shifted 5dp left and 5dp down from the tapped view.
        classifyPopup.showAsDropDown(v,
                -DensityUtils.dip2px(this, 5.0F),
                DensityUtils.dip2px(this, 5.0F));

        // preselect the category whose name matches the incoming sub-category name
        if (selectedClassifyIndex == -1) {
            for (int i = 0; i < CLASSIFY_NAMES.length; i++) {
                String name = CLASSIFY_NAMES[i];
                if (name != null && name.equals(classifyTwoName)) {
                    selectedClassifyIndex = i;
                    break;
                }
            }
            if (selectedClassifyIndex != -1) {
                classifyAdapter.setSelectedPosition(selectedClassifyIndex);
            }
        }

        // New listener objects are set on every show, replacing the previous ones.
        classifyListView.setOnItemClickListener(new ClassifyItemClickListener(
                this));

        subClassifyListView
                .setOnItemClickListener(new ClassifyTwoItemClickListener(this));
    }

    public void searchShops() {
        // The search text is read only here, so a refresh or a new search picks up whatever is in
        // the input at that moment.
        keyword = viewFinder.selectView(R.id.et_eshop_search_input).getTrimmedText();
        // A new search always starts from page 1, and its reply is tagged "initShop" so it
        // replaces the current list.
        pageNumber = 1;

        HashMap<String, String> par = new HashMap<String, String>();
        par.put("accessToken", SJLMApp.getAppData(this)
                .getAccesstoken());
        par.put("keyword", keyword + "");
        par.put("classifyId", classifyId);
        par.put("classifyTwoId", classifyTwoId);
        par.put("city", city);
        par.put("sort", sort);
        par.put("page", "1");
        par.put("scope", scope);
        // areaCode is also sent by onLoadMore, so later pages stay limited to the chosen area.
        par.put("areaCode", areaCode);
        par.put("lng", SJLMApp.getAppData(this)
                .getLongitude() + "");
        par.put("lat", SJLMApp.getAppData(this)
                .getLatitude() + "");
        viewFinder.request().setTag("initShop").setParams(par).post(ApiUrls.getNearShopsUrl, this);
    }

    public void loadCityList() {
        HashMap<String, String> cParam = new HashMap<String, String>();
        // Requests the area list for the city code stored in app data; the reply, tagged
        // "getCityListInfo", rebuilds the area choices.
        cParam.put("cCode", SJLMApp.getAppData(EShopListActivity.this)
                .getCityCode());
        viewFinder.request().setTag("getCityListInfo").showLoading(false).setParams(cParam).post(ApiUrls.getNearAreaListUrl, this);
    }

    @Override
    public void onRefresh() {
        // Reloads the area list and repeats the search with the current input text, returning to
        // page 1.
        loadCityList();
        searchShops();
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_eshop_list);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request: after a search at page 1, the first load-more asks for
        // page 2. The other filters are the values stored by the last search or picker.
        pageNumber++;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", SJLMApp.getAppData(this)
                .getAccesstoken());
        params.put("keyword", keyword + "");
        Log.e("keyword", keyword + "");
        params.put("classifyId", classifyId);
        Log.e("classifyId", classifyId);
        params.put("classifyTwoId", classifyTwoId);
        Log.e("classifyTwoId", classifyTwoId);
        params.put("city", city);
        Log.e("city", city);
        params.put("sort", sort);
        Log.e("sort", sort);
        params.put("page", pageNumber + "");
        Log.e("page", pageNumber + "");
        params.put("scope", scope);
        Log.e("scope", scope);
        params.put("areaCode", areaCode);
        params.put("lng", SJLMApp.getAppData(this)
                .getLongitude() + "");
        Log.e("lng", SJLMApp.getAppData(this)
                .getLongitude() + "");
        params.put("lat", SJLMApp.getAppData(this)
                .getLatitude() + "");
        Log.e("lat", SJLMApp.getAppData(this)
                .getLatitude() + "");
        // Tagged "addShop" so the reply is appended instead of replacing the list.
        viewFinder.request().setTag("addShop").setParams(params).post(ApiUrls.getNearShopsUrl, this);

    }

    @Override
    public void initData() {
        // This city is shown in tv_city and sent with every shop request until a picker result
        // changes it.
        city = SJLMApp.getAppData(EShopListActivity.this)
                .getCity();

        Intent intent = getIntent();
        classifyId = intent.getStringExtra("classifyId");
        classifyName = intent.getStringExtra("classifyName");
        classifyTwoId = intent.getStringExtra("classifyTwoId");
        classifyTwoName = intent.getStringExtra("classifyTwoName");

    }

    @Override
    public void initView() {
        viewFinder = new ViewWrapper(this);

        new ViewHelper(this).setTitleResource(R.string.eshop_shop_shai_xuan)
                .setButtonClickListener(this).hideIcon();

        viewFinder.selectView(R.id.shop).setOnClick(this);
        viewFinder.selectView(R.id.layout_search).setOnClick(this);
        viewFinder.selectView(R.id.ll_class_shop).setOnClick(this);
        viewFinder.selectView(R.id.iv_shop_search).setOnClick(this);
        viewFinder.selectView(R.id.iv_eshop_arrow_down).setOnClick(this);
        viewFinder.selectView(R.id.ll_city).setOnClick(this);
        viewFinder.selectView(R.id.ll_sort).setOnClick(this);

        viewFinder.selectView(R.id.tv_class).setText(classifyTwoName);
        viewFinder.selectView(R.id.tv_city).setText(city);

        shopAdapter = new RecommendAdapter(this);

        shopListView = (XListView) findViewById(R.id.shop_listview);

        // Pull-load starts enabled; "initShop" replies turn it off on failure and turn it back on
        // only when a page of exactly 10 shops arrives.
        shopListView.setPullLoadEnable(true);

        shopListView.setAdapter(shopAdapter);
        shopListView.setRefreshListener(this);

        ((TextView) viewFinder.selectView(R.id.et_eshop_search_input)
                .getView()).setOnEditorActionListener(new ShopListEditorActionListener(
                this));

        // The area list is loaded alongside the first shop request so the area popup has data to
        // show.
        loadCityList();

        // The first page request is built inline; unlike searchShops, it sends an empty keyword
        // and no areaCode, and it is tagged "initShop".
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("accessToken", SJLMApp.getAppData(this)
                .getAccesstoken());
        par.put("keyword", "");
        par.put("classifyId", classifyId);
        par.put("classifyTwoId", classifyTwoId);
        par.put("city", city);
        par.put("sort", sort);
        par.put("page", "1");
        par.put("scope", scope);
        par.put("lng", SJLMApp.getAppData(this)
                .getLongitude() + "");
        par.put("lat", SJLMApp.getAppData(this)
                .getLatitude() + "");
        viewFinder.request().showLoading(false).setTag("initShop")
                .setParams(par)
                .post(ApiUrls.getNearShopsUrl, this);

    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String tag) {
        // Each tag is matched separately; a reply carries one tag, so only one branch runs.
        if (tag.equals("classifyTwo")) {
            if (ApiResultHelper.handleResult(this, success, result, error)) {
                JSONArray classifyTwo = JSONObject.parseObject(result).getJSONArray(
                        "data");

                classifyTwoList = new ArrayList<ENearClassifyTwo>();

                classifyTwoList = JSONArray.parseArray(classifyTwo.toJSONString(),
                        ENearClassifyTwo.class);

                subClassifyAdapter.setClassifies(classifyTwoList);
            }
        }

        if (tag.equals("getCityListInfo")) {
            if (ApiResultHelper.handleResult(this, success, result, error)) {
                cityModels = new ArrayList<AreaItem>();
                JSONArray cityList = JSONObject.parseObject(result).getJSONArray(
                        "data");
                Log.e("县区的信息", cityList.toJSONString());
                // Four distance entries with null codes always head the list, ahead of the
                // server's areas, so areaList.get(0) below always exists after a successful reply.
                AreaItem distance = new AreaItem("全城", null);
                cityModels.add(distance);
                distance = new AreaItem("1km", null);
                cityModels.add(distance);
                distance = new AreaItem("5km", null);
                cityModels.add(distance);
                distance = new AreaItem("10km", null);
                cityModels.add(distance);
                // The whole JSON text, keys and values, is lowercased with the default locale
                // before being mapped to AreaItem.
                cityModels
                        .addAll(JSONObject
                                .parseArray(
                                        cityList.toJSONString().toLowerCase(
                                                Locale.getDefault()), AreaItem.class));
                areaList = copyAreas(cityModels);
                // The first reply creates the adapter over cityModels; later replies pass it the
                // copied areaList instead.
                if (cityAdapter != null) {
                    cityAdapter.setData(areaList);
                } else {
                    cityAdapter = new ListItemAdapter(EShopListActivity.this,
                            cityModels);
                }
                Log.e("县区的信息", "nnn" + areaList.get(0).getName());
            }
        }

        if (tag.equals("initShop")) {
            // Stops the refresh or load-more indicator whatever the outcome.
            resetListView();

            if (ApiResultHelper.handleResult(this, success, result, error)) {
                JSONArray foryourselected = JSONObject.parseObject(result).getJSONArray(
                        "data");
                shopList = new ArrayList<ForYourSelect>();
                shopList = JSONObject.parseArray(foryourselected.toJSONString(),
                        ForYourSelect.class);
                shopAdapter.setItems(shopList);
                // Exactly 10 results turn load-more back on; fewer results leave it as it was.
                if (shopList.size() == 10) {
                    shopListView.setPullLoadEnable(true);
                }
            } else {
                // On failure the list is cleared and load-more stays off until a later reply with
                // exactly 10 shops.
                shopList = new ArrayList<ForYourSelect>();
                shopAdapter.setItems(shopList);
                shopListView.setPullLoadEnable(false);
            }
        } else if (tag.equals("addShop")) {
            resetListView();

            if (ApiResultHelper.handleResult(this, success, result, error)) {
                List<ForYourSelect> addshopList = null;
                JSONArray addshopLists = JSONObject.parseObject(result).getJSONArray(
                        "data");
                addshopList = JSONArray.parseArray(addshopLists.toJSONString(),
                        ForYourSelect.class);
                // Appended to the list from the last "initShop" reply, so earlier pages stay in
                // place.
                shopList.addAll(addshopList);
                shopAdapter.setItems(shopList);
            } else {
                // A failed page turns load-more off.
                shopListView.setPullLoadEnable(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3002 is the request code used when opening AreaSelectActivity from the arrow; both cases
        // rerun searchShops with the chosen value, which resets to page 1.
        switch (requestCode) {
            case 3001:
                if (resultCode == Activity.RESULT_OK) {
                    SortModel city = (SortModel) data
                            .getSerializableExtra("city");

                    // The picked city's name becomes both the label and the city parameter of
                    // later requests.
                    viewFinder.selectView(R.id.tv_city).setText(city.getCname());
                    this.city = city.getCname();

                    searchShops();

                }
                break;
            case 3002:
                if (resultCode == Activity.RESULT_OK) {
                    AreaItem item = (AreaItem) data.getSerializableExtra("city");
                    viewFinder.selectView(R.id.tv_city).setText(item.getName());
                    item.getName();
                    // Only the code is kept for requests, and the name goes only to the label;
                    // areaCode then travels with searchShops and onLoadMore.
                    areaCode = item.getCode();
                    Log.e("选中的区域code", areaCode);
                    searchShops();

                }
                break;
            default:
                break;
        }
    }

    /**
     * Set only from an area picker result in onActivityResult.
     */
    String areaCode = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_titlebar_back:
                finish();
                break;
            case R.id.ll_class_shop:
                showClassifyPopup(v);
                break;
            case R.id.ll_city:
                showCityPopup(v);
                break;
            case R.id.ll_sort:
                showSortPopup(v);
                break;
            case R.id.iv_shop_search:
                searchShops();
                break;
            case R.id.iv_eshop_arrow_down:
                // Opens the area picker with the displayed city name and the stored city code; the
                // pick comes back in onActivityResult under 3002.
                Intent intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("city", viewFinder.selectView(R.id.tv_city).getTrimmedText());
                intent.putExtra("cCode", SJLMApp.getAppData(EShopListActivity.this)
                        .getCityCode());
                startActivityForResult(intent, 3002);
                break;

            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the area list and the shop search reload each time the screen
        // comes back to the front.
        onRefresh();
    }

}
