/*
 * Interpolator that maps animation time through a cubic ease-out.
 */
package com.norviro.redcard.widget;

import android.view.animation.Interpolator;

class OutCubicInterpolator
  implements Interpolator {
	//动画方式为减速再结束
  public float getInterpolation(float paramFloat) {
    // Computes f(t) = 1 + (t - 1)^3, so 0 maps to 0, 0.5 to 0.875 and 1 to 1.
    return 1.0F + (paramFloat - 1.0F) * ((paramFloat - 1.0F) * (paramFloat - 1.0F));
  }
}
