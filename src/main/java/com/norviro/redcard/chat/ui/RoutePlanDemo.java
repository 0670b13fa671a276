/*
 * Shows a navigation map centred on a destination and, from its buttons, plans a route and
 * launches guidance. Start and end coordinates arrive as four string extras, written by start()
 * and read back by forwardToRoutePlanActivity, planRoute and initMap, which parse them as
 * integers. onResume builds the map view and adds it to the navi_demo container. onPause detaches
 * the map and clears the route observer, so the map is attached only while the screen is resumed.
 * startNavi reads both endpoints from routePlanModel and packs them into the bundle it sends to
 * BNavigatorActivity.
 */
package com.norviro.redcard.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.navisdk.BaiduNaviManager;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.IRouteResultObserver;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.ui.widget.RoutePlanObserver;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.nplatform.comapi.map.MapGLSurfaceView;
import com.norviro.redcard.R;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanDemo extends Activity{

	/**
	 * Planned route read by startNavi; while it is null, startNavi only shows a prompt.
	 */
	RoutePlanModel routePlanModel = null;
	
	/**
	 * Replaced on every initMap call and added to the navi_demo container in onResume.
	 */
	private MapGLSurfaceView mapView = null;
	
	/**
	 * Registered with the route planner in planRoute and unregistered in onPause.
	 */
	private IRouteResultObserver routeResultObserver = new RoutePlanResultObserver(
			this);
	
	/**
	 * Passes the four coordinate extras on to RoutePlanActivity as unparsed strings, with request
	 * code 2330.
	 */
	final void forwardToRoutePlanActivity(){
        String Slat = getIntent().getStringExtra("Slat");
        String Slon = getIntent().getStringExtra("Slon");
        String Dlat = getIntent().getStringExtra("Dlat");
        String Dlon = getIntent().getStringExtra("Dlon");
        
        Log.e("newmap", "传递之前的起点坐标："+Slat+";"+Slon+"传递之前的终点坐标："+Dlat+";"+Dlon);
		RoutePlanActivity.start(RoutePlanDemo.this,Slat, Slon, Dlat, Dlon, 2330);
		
		
	}
	/**
	 * Parses the coordinate extras into integers, builds a two-node start/end list and submits it
	 * to the route planner, with routeResultObserver registered to receive the result.
	 */
	final void planRoute(int calcMode) {
		int nSLat=0;
		int nDLat=0;
		int nSLon=0;
		int nDLon=0;
		
		// A missing or non-integer extra is only printed, and every coordinate not yet parsed
		// stays 0, so the route is still requested; e.g. if Dlat is "abc", the start values keep
		// their parsed numbers while nDLat and nDLon stay 0.
		try{
			
			String Slat = getIntent().getStringExtra("Slat");
	        String Slon = getIntent().getStringExtra("Slon");
	        String Dlat = getIntent().getStringExtra("Dlat");
	        String Dlon = getIntent().getStringExtra("Dlon");
	        nSLat =Integer.parseInt(Slat);
	        nSLon =Integer.parseInt(Slon);
	        nDLat =Integer.parseInt(Dlat);
	        nDLon =Integer.parseInt(Dlon);
	        Log.e("newmap", "接收到的起终点坐标"+nSLat+";"+nSLon+";"+nDLat+";"+nDLon);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The node takes latitude before longitude, and its names are fixed labels, not derived
		// from the coordinates.
		RoutePlanNode startNode = new RoutePlanNode(nSLat,
				nSLon, 4,
				"华侨城", "华侨城");
		RoutePlanNode endNode = new RoutePlanNode(nDLat,
				nDLon, 4,
				"滨海苑", "滨海苑");
		// Index 0 must hold the start node and index 1 the end node.
		List<RoutePlanNode> list = new ArrayList<RoutePlanNode>(2);
		list.add(0, startNode);
		list.add(1, endNode);

		BNRoutePlaner.getInstance().setObserver(
				new RoutePlanObserver(this, null));

		// 算路模式固定为 2，不使用传入的参数
		BNRoutePlaner.getInstance().setCalcMode(2);
		BNRoutePlaner.getInstance().setRouteResultObserver(routeResultObserver);
		// A false return from setPointsToCalcRoute is reported as a short failure toast.
		if (!BNRoutePlaner.getInstance().setPointsToCalcRoute(list,
				1)) {
			Toast.makeText(RoutePlanDemo.this, "规划失败", Toast.LENGTH_SHORT)
					.show();
		}

	}
	

	/**
	 * Extra keys written by start(); the readers in this class use the same literal strings
	 * directly.
	 */
	private static final String slat = "Slat";
	private static final String slon = "Slon";
	private static final String dlat = "Dlat";
	private static final String dlon = "Dlon";

	/**
	 * Starts this screen for a result under requestCode; the coordinates travel as strings and
	 * must be integer text for planRoute and initMap to parse them.
	 */
	public static void start(Activity context, String startLat,
			String startLng, String endLat, String endLng, int requestCode) {
		Intent intent = new Intent(context, RoutePlanDemo.class);
		intent.putExtra(slat, startLat);
		intent.putExtra(slon, startLng);
		intent.putExtra(dlat, endLat);
		intent.putExtra(dlon, endLng);
		context.startActivityForResult(intent, requestCode);
	}
	
	  /**
	   * Creates the map view, destroying the previous one first below API 14, then sets zoom level
	   * 14 and layer mode 0, places the compass and animates to the destination. Unlike planRoute,
	   * the parsing here is unguarded, so Dlat and Dlon must be integer strings whenever the
	   * screen resumes.
	   */
	  private void initMap() {
		   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
		    BaiduNaviManager.getInstance().destroyNMapView();
		   }
		    mapView = BaiduNaviManager.getInstance().createNMapView(this);
		   BNMapController.getInstance().setLevel(14);
		   BNMapController.getInstance().setLayerMode(
		     0);
		   setCompassPosition();
		   String Dlat = getIntent().getStringExtra("Dlat");
		   String Dlon = getIntent().getStringExtra("Dlon");
		   int nDLat =Integer.parseInt(Dlat);
		   int nDLon =Integer.parseInt(Dlon);
		   // This call takes longitude first, the opposite order to the RoutePlanNode constructor.
		   BNMapController.getInstance().locateWithAnimation(nDLon, nDLat);
		  }
	  
		 /**
		  * x is the screen width in pixels minus 30 dp converted to pixels, and y is 126 dp
		  * converted to pixels.
		  */
		 private void setCompassPosition() {
		  int mScreenWidth = getResources().getDisplayMetrics().widthPixels;
		   BNMapController.getInstance().resetCompassPosition(
		     mScreenWidth - ScreenUtil.dip2px(this, 30),
		     ScreenUtil.dip2px(this, 126), -1);
		  }
	  
	  
	  /**
		 * 并没有对算路做错误处理，如果算路错误，直接跳转到的引导页面有可能会出现问题
		 */
		final void startNavi(boolean isReal) {
			// No route shows a prompt, and a route missing either endpoint returns silently; in
			// both cases no navigation starts.
			if (routePlanModel == null) {
				Toast.makeText(this, "请先算路！", Toast.LENGTH_LONG).show();
				return;
			}
			RoutePlanNode startNode = routePlanModel.getStartNode();
			RoutePlanNode endNode = routePlanModel.getEndNode();
			if (startNode == null || endNode == null) {
				return;
			}
			// The bundle carries the planner's current calc mode, which planRoute always sets to
			// 2.
			int mCalcMode = BNRoutePlaner.getInstance().getCalcMode();
			Bundle bundle = new Bundle();
			bundle.putInt("routeguide_view_mode", 0);
			bundle.putInt("calroute_done",0);		
			// x keys hold longitude and y keys latitude, in the E6 integer form the nodes return.
			bundle.putInt("start_x",startNode.getLongitudeE6());
			bundle.putInt("start_y",startNode.getLatitudeE6());
			bundle.putInt("end_x",endNode.getLongitudeE6());
			bundle.putInt("end_y",endNode.getLatitudeE6());
			bundle.putString("start_name",routePlanModel.getStartName(this, false));
			bundle.putString("end_name",routePlanModel.getEndName(this, false));
			bundle.putInt("calcroute_mode",mCalcMode);
			
			if (!isReal) {  // 模拟导航
				bundle.putInt("locate_mode", 2);
			} else {  // 实时导航
				bundle.putInt("locate_mode", 1);
			}
			
			Intent intent = new Intent(this, BNavigatorActivity.class);
			intent.putExtras(bundle);

			startActivity(intent);
		}
	  
	  /**
	   * Each of the three buttons gets a listener that receives this activity; the map itself is
	   * attached later, in onResume.
	   */
	  @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_navi_demo);
	        
	        findViewById(R.id.btn_route_plan_sim_gps).setOnClickListener(
					new RoutePlanStartListener(RoutePlanDemo.this));
			findViewById(R.id.btn_route_plan_mode)
					.setOnClickListener(new RoutePlanModeListener(this));		
			
			findViewById(R.id.btn_start_navigator).setOnClickListener(
					new NaviGuideStartListener(this));	        
	    }
	    
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }
	    
	    /**
	     * routeResultObserver is unregistered first, so it stays unregistered while the screen is
	     * in the background; the view is removed before the map controller is paused.
	     */
	    @Override
	    public void onPause(){
	        super.onPause();
			BNRoutePlaner.getInstance().setRouteResultObserver(null);
			((ViewGroup)findViewById(R.id.navi_demo)).removeAllViews();
			BNMapController.getInstance().onPause();
	    }
	    
	    /**
	     * initMap must run before addView because it assigns mapView; onPause empties the
	     * container, so each resume adds a freshly created map view.
	     */
	    @Override
	    public void onResume(){
	        super.onResume();
			initMap();
			((ViewGroup)findViewById(R.id.navi_demo)).addView(mapView);
			BNMapController.getInstance().onResume();
	    }
	    
	 
	 

}
