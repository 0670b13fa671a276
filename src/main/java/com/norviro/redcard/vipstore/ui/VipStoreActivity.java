/*
 * Hosts the four member-mall tabs in one container. Each fragment is added on its first selection,
 * and switching shows one fragment and hides the rest. initData builds the fragments and the
 * button array, and initView adds the home fragment and fills the buttons. fragmclick handles tab
 * taps once initialized is set, and onResume clicks the last chosen tab button again.
 */
package com.norviro.redcard.vipstore.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.norviro.redcard.R;
import com.norviro.redcard.dao.BaseFramActivity;
import com.norviro.redcard.net.ViewWrapper;
import com.norviro.redcard.utils.Throttle;
import com.norviro.redcard.vipstore.fragment.VClassifyFragment;
import com.norviro.redcard.vipstore.fragment.VDiscountSearchFragment;
import com.norviro.redcard.vipstore.fragment.VShoppingCarFragment;
import com.norviro.redcard.vipstore.fragment.VipStoreFragment;

//会员商城

public class VipStoreActivity extends BaseFramActivity {
	private RadioButton[] tabButtons;
	private ViewWrapper helper;//视图帮助类
	private FragmentManager fragmentManager;
	private Fragment[] fragments;
	private boolean initialized;
	/**
	 * Order matches fragments: home, classify, discount search, shopping car; each fragment's tag
	 * is its index as a string.
	 */
	private int[] tabButtonIds = new int[] {//底部标签按钮
            R.id.main_vipstore_index_tab1,
            R.id.main_vipstore_index_tab2,
            R.id.main_vipstore_index_tab4,
            R.id.main_vipstore_index_tab5,};
	/**
	 * Stays -1 until fragmclick selects a tab; onResume skips the replayed click while it is -1.
	 */
	private int selectedIndex = -1;//选中的下标
	
	@Override
	protected void onResume() {
		if (selectedIndex != -1) {
			tabButtons[selectedIndex].performClick();
		}
		super.onResume();
	}
	
	@Override
	public void initData() {
		helper = new ViewWrapper(this);
		fragmentManager=getSupportFragmentManager();
		//初始化fragement
		fragments=new Fragment[4];
		fragments[0]=new VipStoreFragment();   //商城首页
		fragments[1]=new VClassifyFragment();          //分类
		fragments[2]=new VDiscountSearchFragment();    //搜索
		fragments[3]=new VShoppingCarFragment();       //购物车
		
		
		// Only allocated here; initView fills it, so initData must run before initView.
		tabButtons = new RadioButton[tabButtonIds.length];
	}
	
	
	@Override
	public void createActivity(Bundle savedInstanceState) {
		setContentView(R.layout.main_vipstore);
	}
	@Override
	public void initView() {
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		// Only the home fragment is added at start; the loop hides the others, and fragmclick adds
		// each one on its first selection.
		beginTransaction.add(R.id.main_vipstore_fragment, fragments[0],"0");         //设置显示第一个fragment
		for (int i = 0; i < fragments.length; i++) {
            tabButtons[i] = (RadioButton)findViewById(tabButtonIds[i]);
            if (i==0) {
				beginTransaction.show(fragments[i]);
			}else{
				beginTransaction.hide(fragments[i]);
			}
        }
		
		beginTransaction.commitAllowingStateLoss();

        initialized = true;
	}
	
	public void fragmclick(View view){
		// Taps before initView has finished are ignored, since the buttons and the first
		// transaction are not ready yet.
		if(!initialized){
			return;
		}
		// Taps that arrive before Throttle reports an interval of 200 elapsed are dropped.
		if (!Throttle.isIntervalElapsed(200)) 
		      return;
		
		 int viewId = view.getId();
		  FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
		  for (int i = 0; i < this.tabButtonIds.length; ++i) {
		        if (this.tabButtonIds[i] == viewId) {
		          this.selectedIndex = i;

		          // A fragment is added once, tagged with its index, and afterwards only shown or
		          // hidden; an exception while adding is ignored.
		          if (!this.fragments[i].isAdded())
		            try {
		              fragmentTransaction.add(R.id.main_vipstore_fragment, this.fragments[i], i+"");
		            } catch (Exception ex) {
		            }  
		         
		          //显示fragment
		          fragmentTransaction = fragmentTransaction.show(this.fragments[i]);
		          //切换图片文字颜色状态
		          tabButtons[i].setChecked(true);
		        } else {
		          //让其他fragment隐藏
		          fragmentTransaction = fragmentTransaction.hide(this.fragments[i]);
		          tabButtons[i].setChecked(false);
		        }
		      }
		  // One commit applies the add, the show and the hides together; the state-loss variant
		  // lets it run even after state has been saved.
		  fragmentTransaction.commitAllowingStateLoss();
	}
	

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
}
}
