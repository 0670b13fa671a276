// Stand-in for the Baidu navigation SDK's NaviDataEngine (com.baidu.navisdk.model), written from
// this app's calls.
package com.baidu.navisdk.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation models by name: the stand-in planner's last plan.
 */
public class NaviDataEngine {
	private static final NaviDataEngine instance = new NaviDataEngine();

	public final Map<String, Object> models = new HashMap<String, Object>();

	public static NaviDataEngine getInstance() {
		return instance;
	}

	public Object getModel(String name) {
		return models.get(name);
	}
}
