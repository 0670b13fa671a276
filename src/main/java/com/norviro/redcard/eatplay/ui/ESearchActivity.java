/*
 * Search entry screen that keeps past keywords as one comma-separated string in the
 * "search_e_history" preferences file and shows the newest 16 first in a grid. search() appends
 * the typed keyword unless it is already stored, refreshes the grid, then opens the shop or goods
 * result screen according to searchType. A drop-down popup sets searchType through onClick, while
 * the search button, keyboard action, clear-history row and grid items use separate listener
 * classes that receive this activity.
 */
package com.norviro.redcard.eatplay.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

public class ESearchActivity extends BaseActivity implements View.OnClickListener {

    private ViewWrapper helper;
    private EditText keywordInput;
    private ImageView searchButton;
    private GridView historyGrid;
    ArrayAdapter<String> historyAdapter;
    private LinearLayout clearHistoryLayout;

    private PopupWindow typePopup;
    private View typeView;
    int searchType = 1; // 1：商品；2：商铺

    /**
     * Built and wired once; its two items call back into onClick, and it drops down directly under
     * the tapped view.
     */
    private void showTypePopup(View parent) {

        if (typePopup == null) {
            LayoutInflater cateLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            typeView = cateLayoutInflater.inflate(R.layout.popup_search_type,
                    null);

            typePopup = new PopupWindow(typeView,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView goodSearch = (TextView) typeView
                    .findViewById(R.id.search_type_good);
            TextView shopSearch = (TextView) typeView
                    .findViewById(R.id.search_type_shop);

            goodSearch.setOnClickListener(this);
            shopSearch.setOnClickListener(this);

        }
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        typePopup.showAsDropDown(parent, 0, 0);

    }

    /**
     * 反向数组
     */
    private static String[] reverseArray(String[] array) {
        // Reverses the array in place and returns the same array. For length 5, len is 4: it swaps
        // 0 with 4 and 1 with 3, then stops at i = 2 because 4 > 4 fails, so the middle stays put.
        // An empty array gives len -1, and the loop never runs.
        int len = array.length - 1;
        for (int i = 0; len > i * 2; i++) {
            String temp = array[i];
            array[i] = array[len - i];
            array[len - i] = temp;
        }
        return array;
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        SharedPreferences settings = getSharedPreferences("search_e_history",
                0);
        // With no stored history the grid shows the single default entry. Because split drops
        // trailing empty strings, "a,b," gives ["a", "b"].
        String historyString = settings.getString("history", "暂无记录");
        String[] history = historyString.split(",");

        String[] history2 = reverseArray(history);
        historyAdapter = new ArrayAdapter<String>(this,
                R.layout.search_history_item, history2);
        // After the reversal the newest keywords come first, so copying the first 16 keeps the 16
        // most recent; for example, 20 stored keywords show the last 20 minus the 4 oldest.
        if (history.length > 16) {
            String[] history3 = new String[16];
            System.arraycopy(history2, 0, history3, 0, 16);
            historyAdapter = new ArrayAdapter<String>(this,
                    R.layout.search_history_item, history3);
        }
        historyGrid.setAdapter(historyAdapter);
    }

    /**
     * 搜索
     */
    public void search() {
        // Each keyword is stored followed by a comma, so every stored entry ends in ",".
        String historyString = keywordInput.getText().toString();

        SharedPreferences settings = getSharedPreferences("search_e_history",
                0);
        String history = settings.getString("history", "");
        StringBuffer sb = new StringBuffer(history);
        sb.append(historyString + ",");

        // Saves only if the keyword is neither the first entry nor enclosed by commas. For
        // example, history "a,b," with keyword "b" contains ",b,", so nothing is written and the
        // order stays unchanged.
        if (!history.startsWith(historyString + ",")
                && !history.contains("," + historyString + ",")) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("history", sb.toString());
            editor.commit();
        }

        // Refreshes the grid before leaving, so it is current when the user comes back.
        loadHistory();
        // 2 opens shop results; any other value opens goods results.
        if (searchType == 2) {
            Intent intent = new Intent(ESearchActivity.this,
                    EShopResultActivity.class);
            intent.putExtra("keyword", historyString);
            startActivity(intent);
        } else {
            Intent intent = new Intent(ESearchActivity.this,
                    EGoodsResultActivity.class);
            intent.putExtra("keyword", historyString);
            startActivity(intent);
        }
    }

    /**
     * 清空历史
     */
    public void cleanHistory(View view) {
        // Clears the whole preferences file, so loadHistory falls back to its default entry.
        SharedPreferences settings = getSharedPreferences("search_e_history",
                0);
        SharedPreferences.Editor editor = settings.edit();
        editor.clear();
        editor.commit();
        ToastUtils.show(ESearchActivity.this, "清除成功");
        loadHistory();
    }

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_e_serach);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        helper = new ViewWrapper(this);
        ViewHelper vh = new ViewHelper(this);
        vh.hideIcon().setSubtitleResource(R.string.search_top_title)
                .setButtonClickListener(this);
        helper.selectView(R.id.text_serachTypeLink).setOnClick(this);

        keywordInput = (EditText) findViewById(R.id.text_inputSearch);
        searchButton = (ImageView) findViewById(R.id.search_onButtonSearch);
        historyGrid = (GridView) findViewById(R.id.search_GridHistory);
        clearHistoryLayout = (LinearLayout) findViewById(R.id.linearClearHistory);

        // Needs historyGrid, so it must run after the findViewById calls above.
        loadHistory();

        searchButton.setOnClickListener(new SearchClickListener(this));

        keywordInput.setOnEditorActionListener(new SearchEditorActionListener(
                this));

        clearHistoryLayout.setOnClickListener(new ClearSearchHistoryListener(
                this));
        historyGrid
                .setOnItemClickListener(new SearchResultItemClickListener(this));

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This id, not the title bar back button id, is what closes this screen.
            case R.id.iv_right_btn:
                finish();
                break;
            case R.id.text_serachTypeLink: // 选择搜索类型
                showTypePopup(v);
                break;
            // Both type choices set searchType, update the label, and dismiss the popup if it
            // exists.
            case R.id.search_type_good:
                searchType = 1;
                helper.selectView(R.id.search_type_text).setText("商品");
                if (typePopup != null) {
                    typePopup.dismiss();
                }
                break;
            case R.id.search_type_shop:
                searchType = 2;
                helper.selectView(R.id.search_type_text).setText("商铺");
                if (typePopup != null) {
                    typePopup.dismiss();
                }
                break;
        }
    }


}
