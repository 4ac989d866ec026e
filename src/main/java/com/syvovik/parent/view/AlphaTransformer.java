package com.syvovik.parent.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaTransformer implements ViewPager.PageTransformer {

  private static final float MIN_SCALE = 0.9f;
  private static final float MIN_ALPHA = 0.8f;

  /**
   * At position 0 the alpha is 1. For |position| of 0.1 or more the factor clamps to 0.9, which
   * gives alpha 0.8. For example, position 0.05 gives factor 0.95 and alpha 0.9.
   */
  @Override public void transformPage(View view, float position) {
    if (position < -1 || position > 1) {
      view.setAlpha(MIN_ALPHA);
      view.setScaleX(MIN_SCALE);
      view.setScaleY(MIN_SCALE);
    } else if (position <= 1) { // [-1,1]
      // Factor used for the alpha, clamped to MIN_SCALE
      float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));


      // Scale the page down (between 0.8 and 1)
      if (position < 0) {
        // Scale shrinks linearly toward the edges. For example, position -0.5 gives 0.9 and
        // position -1 gives 0.8.
        float scale = 1 + 0.2f * position;
        view.setScaleX(scale);
        view.setScaleY(scale);

      } else {
        float scale = 1 - 0.2f * position;
        view.setScaleX(scale);
        view.setScaleY(scale);
      }

      // Fade the page relative to the clamped factor.
      view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
  }
}
