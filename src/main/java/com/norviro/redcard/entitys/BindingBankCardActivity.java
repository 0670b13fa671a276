/*
 * Collects a bank name, province, city, cardholder name, card number and verification code, then
 * posts them to bind a bank card. initView wires the clicks and starts the province request.
 * Picking a province in its popup stores provinceCode and requests that province's cities, and
 * picking a city stores cityCode. Every request here reports back to onAccessComplete, which tells
 * replies apart by the tag set on the request ("province", "city", "getCode" or "bindingCard").
 * The get-code button is disabled and counted down by a Timer whose ticks go through a Handler,
 * which re-enables the button when the count reaches zero.
 */
package com.norviro.redcard.entitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.norviro.redcard.R;
import com.norviro.redcard.SJLMApp;
import com.norviro.redcard.adapter.CityListAdapter;
import com.norviro.redcard.adapter.TextItemAdapter;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.AccessCallback;
import com.norviro.redcard.net.ApiResultHelper;
import com.norviro.redcard.net.ApiUrls;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.DensityUtils;
import com.norviro.redcard.utils.ProvinceItem;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Describe: 绑定银行卡
 */

public class BindingBankCardActivity extends BaseActivity implements View.OnClickListener, AccessCallback {

    /**
     * Province box is made non-focusable in initView, so a tap opens the province popup instead of
     * taking typed input.
     */
    private EditText provinceEditText;

    private EditText cityEditText;

    /**
     * Used both to look up views by id and to build the network requests whose replies return to
     * onAccessComplete.
     */
    ViewWrapper viewHelper;

    /**
     * Seconds left in the resend countdown; count() resets it to 60, and the timer thread
     * decrements it.
     */
    int time = 60;

    /**
     * count() creates a new timer each time, and handler cancels it when the count reaches zero.
     */
    Timer timer;

    /**
     * Null until a province is picked; onClick refuses to open the city popup while it is null,
     * and it is sent as pCode.
     */
    String provinceCode;

    /**
     * Set only by a city pick and sent as cCode on binding.
     */
    String cityCode;

    /**
     * Both popups are built on their first show and reused afterwards.
     */
    PopupWindow popupWindowProvince;

    PopupWindow popupWindowCity;

    private ListView lvProvinceList;

    TextItemAdapter provinceListAdapter;

    /**
     * Replaced on each province reply; the popup's click positions index into it, so it must be
     * the list the current adapter shows.
     */
    List<ProvinceItem> provinceDataList;
    private View popupViewProvince;

    CityListAdapter cityListAdapter;

    private ListView lvCityList;

    /**
     * Replaced on each city reply and passed to the adapter, so click positions line up with the
     * rows shown.
     */
    List<ModelForCity> cityDataList;
    private View popupViewCity;

    /**
     * Builds the city popup once and reuses it. The list adapter is bound on that first build,
     * or when the first city response creates it; later city loads update that same
     * adapter in place.
     */
    private void showWindowCitySort(final View view) {
        if (popupWindowCity == null) {
            popupViewCity = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.view_account_bankcard_sort, null);

            popupWindowCity = new PopupWindow(popupViewCity,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            lvCityList = (ListView) popupViewCity.findViewById(R.id.lv_sort_list);
            lvCityList.setAdapter(cityListAdapter);

            lvCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The stored code comes from the list entry, while the field only shows the
                    // name; the code is what the bind request sends.
                    cityCode = cityDataList.get(position).getcCode();
                    viewHelper.selectView(R.id.et_city).setText(cityDataList.get(position).getcName());
                    popupWindowCity.dismiss();
                }
            });
        }

        // These settings and the background below are applied on every show, so that a touch
        // outside the popup closes it.
        popupWindowCity.setFocusable(true);
        popupWindowCity.setOutsideTouchable(true);
        // 设置1个非空的背景
        popupWindowCity.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The popup drops below the city field, shifted left by 64dp converted to pixels.
        popupWindowCity.showAsDropDown(viewHelper.selectView(R.id.et_city).getView(),
                -DensityUtils.dip2px(this, 64.0F), 0);

    }

    /**
     * Builds the province popup once and reuses it. provinceListAdapter is set only when the
     * "province" response arrives, and is bound to the list then if the popup already exists.
     */
    private void showWindowProvinceSort(View view) {
        if (popupWindowProvince == null) {
            popupViewProvince = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.view_account_province_sort, null);

            popupWindowProvince = new PopupWindow(popupViewProvince,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            lvProvinceList = (ListView) popupViewProvince.findViewById(R.id.lv_province_list);
            lvProvinceList.setAdapter(provinceListAdapter);

            lvProvinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // 换了省份时清空已选的城市
                    if (provinceCode != null && provinceCode.equals(provinceDataList.get(position).getCode()) == false){
                        viewHelper.selectView(R.id.et_city).setText("");
                    }
                    // The new code must be stored before getCityListData runs, because that
                    // request reads provinceCode for its pCode parameter.
                    provinceCode = provinceDataList.get(position).getCode();
                    getCityListData();
                    viewHelper.selectView(R.id.et_province).setText(provinceDataList.get(position).getName());
                    popupWindowProvince.dismiss();
                }
            });
        }

        popupWindowProvince.setFocusable(true);
        popupWindowProvince.setOutsideTouchable(true);
        // 设置1个非空的背景
        popupWindowProvince.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The province popup is anchored the same way as the city one, 64dp to the left of its
        // field.
        popupWindowProvince.showAsDropDown(viewHelper.selectView(R.id.et_province).getView(),
                -DensityUtils.dip2px(this, 64.0F), 0);

    }

    @Override
    public void initView() {
        // Sets up the title bar with its subtitle and sends the title buttons' clicks to onClick.
        new ViewHelper(this).hideIcon().setSubtitle("绑定银行卡").setButtonClickListener(this);
        viewHelper = new ViewWrapper(this);
        provinceEditText = (EditText) findViewById(R.id.et_province);
        // With focus disabled, taps on the province and city fields reach onClick instead of
        // opening the keyboard.
        provinceEditText.setFocusable(false);
        provinceEditText.setOnClickListener(this);
        cityEditText = (EditText) findViewById(R.id.et_city);
        cityEditText.setFocusable(false);
        cityEditText.setOnClickListener(this);

        viewHelper.selectView(R.id.btn_getCode).setOnClick(this);
        viewHelper.selectView(R.id.btn_title_right).setOnClick(this);
        viewHelper.selectView(R.id.btn_title_left).setOnClick(this);

        // Provinces are fetched as soon as the view is set up; the reply comes back tagged
        // "province".
        viewHelper.request().showLoading(false).setTag("province").get(ApiUrls.getProvinceListUrl, this);

    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bindingyourbankcard);
    }

    @Override
    public void initData() {

    }

    /**
     * 绑定银行卡
     */
    public void bindingYourBankCard() {
        String bankNameFirst = viewHelper.selectView(R.id.et_bankname).getTrimmedText();
        String provinceWhereBankFrist = viewHelper.selectView(R.id.et_province).getTrimmedText();
        String cityWhereBankFrist = viewHelper.selectView(R.id.et_city).getTrimmedText();
        String cardUserNameFrist = viewHelper.selectView(R.id.et_username).getTrimmedText();
        String bankCardNumberFrist = viewHelper.selectView(R.id.et_cardnumber).getTrimmedText();
        String code = viewHelper.selectView(R.id.et_varifyCode).getTrimmedText();

        // Fields are checked in order and only the first empty one is reported. Nothing is sent
        // until all six hold text.
        if (StringUtils2.isEmpty(bankNameFirst)) {
            ToastUtils.show(this, "银行不能为空");
        } else if (StringUtils2.isEmpty(provinceWhereBankFrist)) {
            ToastUtils.show(this, "开户银行省份不能为空");
        } else if (StringUtils2.isEmpty(cityWhereBankFrist)) {
            ToastUtils.show(this, "开户银行城市不能为空");
        } else if (StringUtils2.isEmpty(cardUserNameFrist)) {
            ToastUtils.show(this, "持卡人姓名不能为空");
        } else if (StringUtils2.isEmpty(bankCardNumberFrist)) {
            ToastUtils.show(this, "银行卡号不能为空");
        } else if (StringUtils2.isEmpty(code)) {
            ToastUtils.show(this, "验证码不能为空");
        } else {
            HashMap<String, String> map = new HashMap<>();
            // The province and city are sent as the codes from the popups, not as the names the
            // fields display.
            map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
            map.put("bankName", bankNameFirst);
            map.put("pCode", provinceCode);
            map.put("cCode", cityCode);
            map.put("name", cardUserNameFrist);
            map.put("bankAccount", bankCardNumberFrist);
            map.put("verifyCode", code);
            // The reply is handled under the "bindingCard" tag.
            viewHelper.request().showDialog("正在绑定...", true).setTag("bindingCard").setParams(map).post(ApiUrls.bindingBankCardUrl, this);
        }
    }

    /**
     * 获取城市列表
     */
    public void getCityListData() {
        HashMap<String, String> map = new HashMap<>();
        // Uses whatever provinceCode holds at call time; the reply is tagged "city".
        map.put("pCode", provinceCode);
        viewHelper.request().showLoading(false).setTag("city").setParams(map).get(ApiUrls.getCityListUrl, this);
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode() {
        // The countdown starts before the request is sent, so the button stays locked for the full
        // count whatever the reply.
        count();
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", SJLMApp.getAppData(this).getAccesstoken());
        viewHelper.request().setTag("getCode").showDialog("正在发送验证码...", false).setParams(map).post(ApiUrls.getVerifyCodeUrl, this);
    }

    /**
     * Created with the activity on its thread, so the timer's ticks update the button there;
     * msg.what carries the seconds left.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At zero the button is restored to its enabled look and text, and the timer is
            // stopped.
            if (msg.what == 0) {
                viewHelper.selectView(R.id.btn_getCode).setEnabled(true);
                viewHelper.selectView(R.id.btn_getCode).setText("获取验证码");
                viewHelper.selectView(R.id.btn_getCode).setBackgroundResource(R.drawable.shape_round_redcard_getcode);
                timer.cancel();
            } else {
                viewHelper.selectView(R.id.btn_getCode).setText(msg.what + "秒后重发");
            }
        }

    };

    /**
     * 倒计时
     */
    public void count() {
        // Example: with no delay and a 1000 ms period, the first tick sends 60 and leaves time at
        // 59. Sixty seconds later a tick sends 0 and the handler restores the button. The label
        // therefore shows 60 down to 1.
        time = 60;
        viewHelper.selectView(R.id.btn_getCode).setEnabled(false);
        viewHelper.selectView(R.id.btn_getCode).setBackgroundResource(R.drawable.shape_button);
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The post-decrement sends the value before lowering it. This runs on the Timer's
                // thread, so the UI change goes through handler.
                handler.sendEmptyMessage(time--);
            }
        }, 0, 1000);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_province:
                showWindowProvinceSort(v);
                break;
            case R.id.et_city:
                // Cities can only be loaded for a chosen province, so the popup waits until
                // provinceCode is set.
                if (provinceCode == null) {
                    ToastUtils.show(BindingBankCardActivity.this, "请先选择省份");
                } else {
                    showWindowCitySort(v);
                }
                break;
            case R.id.btn_getCode:
                getVerificationCode();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                bindingYourBankCard();
                break;

            default:
                break;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String responseString, VolleyError error,String tag) {
        // The reply is parsed only when handleResult reports success.
        if (ApiResultHelper.handleResult(this, success, responseString, error)) {
            // The "data" array is read before the tag is checked, for every tag.
            JSONArray listArray = JSONObject.parseObject(responseString).getJSONArray("data");
            new ArrayList<>();
            // Each province entry is built from pCode and pName. A new adapter is bound now if the
            // popup already exists; otherwise showWindowProvinceSort binds it on first show.
            if (tag.equals("province")){
                provinceDataList = new ArrayList<>();
                for (int i = 0; i < listArray.size(); i++) {
                    ProvinceItem provinceData = new ProvinceItem();
                    provinceData.setCode(listArray.getJSONObject(i).getString("pCode"));
                    provinceData.setName(listArray.getJSONObject(i).getString("pName"));
                    provinceDataList.add(provinceData);
                }
                provinceListAdapter = new TextItemAdapter(this, provinceDataList);
                if (lvProvinceList != null) {
                    lvProvinceList.setAdapter(provinceListAdapter);
                }
            }
            // Each city entry is built from cCode and cName.
            if (tag.equals("city")) {
                cityDataList = new ArrayList<>();
                for (int i = 0; i < listArray.size(); i++) {
                    ModelForCity cityData = new ModelForCity();
                    cityData.setcCode(listArray.getJSONObject(i).getString("cCode"));
                    cityData.setcName(listArray.getJSONObject(i).getString("cName"));
                    cityDataList.add(cityData);
                }
                Log.e("新的省份的第一个城市", cityDataList.get(0).getcName());
                // Once an adapter exists, it is updated in place so the list in an already built
                // popup refreshes. On the first reply, a new adapter is bound only if the popup's
                // list exists.
                if (cityListAdapter != null){
                    cityListAdapter.updateCities(cityDataList);
                }else {
                    cityListAdapter = new CityListAdapter(this, cityDataList);
                    if (lvCityList != null) {
                        lvCityList.setAdapter(cityListAdapter);
                    }
                }

            }
            // The code and bind replies only show a message; no field or state changes here.
            if (tag.equals("getCode")) {
                ToastUtils.show(this, "正在获取验证码");
            }
            if (tag.equals("bindingCard")) {
                ToastUtils.show(this, "正在绑定银行卡");
            }
        }
    }
}
