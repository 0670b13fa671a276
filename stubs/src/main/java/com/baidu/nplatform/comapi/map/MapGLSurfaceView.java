// Stand-in for the Baidu navigation SDK's map view (com.baidu.nplatform.comapi.map), written from
// this app's calls.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.View;

/**
 * The navigation map: a plain, empty view.
 */
public class MapGLSurfaceView extends View {

	public MapGLSurfaceView(Context context) {
		super(context);
	}
}
