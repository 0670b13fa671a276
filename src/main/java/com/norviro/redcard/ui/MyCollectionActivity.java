/*
 * Shows the collections as three tabs. Each tab pairs a RadioButton with a fragment that is
 * declared in the layout and looked up by id. fragmclick shows the fragment at the clicked
 * button's position, hides the other two, sets the checks to match, and records the position in
 * currentIndex. An "index" extra of "V" opens the third tab at start, and onResume clicks the
 * recorded tab's button again.
 */
package com.norviro.redcard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.ViewHelper;

/*
* 我的收藏界面
*/
public class MyCollectionActivity extends BaseFramActivity implements View.OnClickListener{
	private ViewWrapper viewHelper;
	private FragmentManager fragmentManager;  
	private Fragment[] fragments;
	private RadioButton[] tabButtons;
	/**
	 * Read from the launching intent's "index" extra in initData, and checked in initView.
	 */
	private String index; 
	/**
	 * Starts at 0 and is updated by fragmclick. onResume clicks the button at this position again.
	 */
	private int currentIndex;
	
	
	@Override
	public void initData() {
		index=getIntent().getStringExtra("index");  	
	}

	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_collection);
	}
	/**
	 * The two arrays run in parallel: position i pairs a fragment container with its tab button.
	 */
	private int[] fragmentIds={R.id.fr_collection_taobao,R.id.fr_collection_tianmao,R.id.fr_collection_vprotect};
	private int[] buttonIds={R.id.rb_collection_taobao,R.id.rb_collection_tianmao,R.id.rb_collection_vprotect};
	
	@Override
	public void initView() {
		viewHelper=new ViewWrapper(this);
		ViewHelper helper=new ViewHelper(this);
		helper.hideIcon().setSubtitleResource(R.string.str_my_collection).setButtonClickListener(this);		
		fragmentManager=getSupportFragmentManager();
		fragments=new Fragment[fragmentIds.length];
		tabButtons=new RadioButton[buttonIds.length];
		for(int i=0;i<fragments.length;i++){
			// The fragments already exist in the layout, so they are looked up by id rather than
			// created.
			fragments[i]=fragmentManager.findFragmentById(fragmentIds[i]);
			tabButtons[i]=(RadioButton) findViewById(buttonIds[i]);
		}
		fragmentManager.beginTransaction().show(fragments[0]).commit();
		// An index of "V" simulates a click on the third tab. Any other value leaves the first
		// fragment showing.
		if(index.equals("V")){
			viewHelper.selectView(R.id.rb_collection_vprotect).click();
		}
	}
	
	public void fragmclick(View v){
		int clickId=v.getId();
		FragmentTransaction tran=fragmentManager.beginTransaction();
		// A click on the second button, for example, sets currentIndex to 1, shows fragment 1 and
		// hides fragments 0 and 2.
		for(int i=0;i<buttonIds.length;i++){
			if(buttonIds[i]==clickId){
				currentIndex=i;
				tran=tran.show(fragments[i]);
				tabButtons[i].setChecked(true);
			}else{
				tran=tran.hide(fragments[i]);
				tabButtons[i].setChecked(false);
			}
		}
		// Commits even if the activity state has already been saved, accepting that this tab
		// change may be lost.
		tran.commitAllowingStateLoss();	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_titlebar_back:
			finish();
			break;		
		default:
			break;
		}		
	}
	@Override
	protected void onResume() {		
		// Clicks the recorded tab's button again before the superclass resume runs.
		if(currentIndex!=-1)tabButtons[currentIndex].performClick();
		super.onResume();
	}

}
