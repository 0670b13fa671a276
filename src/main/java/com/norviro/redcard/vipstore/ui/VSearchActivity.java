/*
 * Keeps a comma-separated search history in the "search_history" preferences and shows up to 16
 * entries, newest first, in a grid. search stores a new keyword, refreshes the grid and opens
 * VSearchResultActivity with the keyword. cleanHistory empties the preferences and refreshes the
 * grid, which then shows a placeholder entry.
 */
package com.norviro.redcard.vipstore.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.StringUtils2;
import com.norviro.redcard.utils.ToastUtils;
import com.norviro.redcard.utils.ViewHelper;

public class VSearchActivity extends BaseActivity implements View.OnClickListener{
	private ViewWrapper helper;//视图帮助类
	private EditText searchInput;//输入框
	private ImageView searchButton;//搜索按钮
	private GridView historyGrid;//历史记录
	private LinearLayout historyLayout;//清空历史记录
	ArrayAdapter<String> historyAdapter;
	
	/**
	 * Reverses the array in place and returns the same array. For ["a","b","c"], end is 2, i=0
	 * swaps the ends, and at i=1 the test 2 > 2 fails, leaving ["c","b","a"]. An empty array gives
	 * end -1, so nothing is swapped.
	 */
	private static String[] reverse(String[] oriArr) {
		int end = oriArr.length - 1;
		for (int i = 0; end > i * 2; i++) {
			String temp = oriArr[i];
			oriArr[i] = oriArr[end - i];
			oriArr[end - i] = temp;
		}
		return oriArr;
	}
	
	private void refreshHistory(){
		SharedPreferences sharedPreferences = getSharedPreferences("search_history", MODE_PRIVATE);
		// With no saved history, the grid shows the single placeholder entry.
		String history = sharedPreferences.getString("history", "暂无记录");
		// split drops the trailing empty string left by the final comma, so "a,b," gives
		// ["a","b"], which is shown as ["b","a"].
		String[] oriArr = history.split(",");
		oriArr = reverse(oriArr);
		historyAdapter = new ArrayAdapter<String>(this, R.layout.item_history, oriArr);
		// Entries beyond the 16 newest are not shown but stay in the preferences.
		if (oriArr.length > 16) {
			String[] newArr = new String[16];
			System.arraycopy(oriArr, 0, newArr, 0, 16);
			historyAdapter = new ArrayAdapter<String>(this, R.layout.item_history, newArr);
		}
		historyGrid.setAdapter(historyAdapter);
	}

	public void search() {
		String keyword = searchInput.getText().toString();
		if (StringUtils2.isEmpty(keyword)) {
			ToastUtils.show(this, "请输入搜索关键字");
		} else {
			SharedPreferences sharedPreferences = getSharedPreferences("search_history", MODE_PRIVATE);
			String history = sharedPreferences.getString("history", "");
			// The keyword is appended before the duplicate check; a keyword already kept, first or
			// after another, is not stored again.
			StringBuilder historyBuilder = new StringBuilder(history).append(keyword+",");
			// Matching is by substring, so a keyword that ends another saved entry, such as "b"
			// when "ab," is saved, also counts as kept and is not stored.
			if (!history.contains(keyword+",") && !history.contains("," + keyword + ",")) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("history", historyBuilder.toString());
				// commit writes synchronously, so refreshHistory below reads the new value.
				editor.commit();
			}
			refreshHistory();
			Intent intent = new Intent(VSearchActivity.this, VSearchResultActivity.class);
			intent.putExtra("keyword", keyword);
			startActivity(intent);
		}
	}
	
	public void cleanHistory(View v) {
		SharedPreferences sharedPreferences = getSharedPreferences("search_history", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// clear removes every key in this preferences file, not only "history".
		editor.clear();
		editor.commit();
		ToastUtils.show(this, "清除成功");
		refreshHistory();
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vsearch);
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView() {
		helper = new ViewWrapper(this);
		//设置控件
		new ViewHelper(this).hideIcon().setSubtitleResource(R.string.title_activity_vipstore_search).setButtonClickListener(this);
		searchInput = (EditText)findViewById(R.id.vstore_search_input);
		searchButton = (ImageView)findViewById(R.id.vstore_search_icon);
		historyGrid = (GridView)findViewById(R.id.vstore_search_history_grid);
		historyLayout = (LinearLayout)findViewById(R.id.vstore_search_history_title_clear);
		// The grid must be looked up before refreshHistory sets its adapter.
		refreshHistory();
		searchButton.setOnClickListener(new SearchClickListener(this));
		searchInput.setOnEditorActionListener(new SearchActionListener(this));
		historyLayout.setOnClickListener(new HistoryClearListener(this));
		historyGrid.setOnItemClickListener(new HistoryItemClickListener(this));
	}
	
	@Override
	public void onClick(View v) {
		int id=v.getId();
		switch (id) {
		case R.id.btn_titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}
}
