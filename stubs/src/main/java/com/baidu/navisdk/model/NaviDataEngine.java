// Stand-in for the Baidu navigation SDK's NaviDataEngine (com.baidu.navisdk.model), written from
// this app's calls.
package com.baidu.navisdk.model;

/**
 * The navigation models by name; the stand-in plans nothing, so it holds none.
 */
public class NaviDataEngine {
	private static final NaviDataEngine instance = new NaviDataEngine();

	public static NaviDataEngine getInstance() {
		return instance;
	}

	public Object getModel(String name) {
		return null;
	}
}
