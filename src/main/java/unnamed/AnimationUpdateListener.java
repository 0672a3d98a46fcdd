/*
 * Drives one of two views from a running ValueAnimator, chosen by kind: kind 0 stores the animated
 * Float as an indicator's fraction and repaints it, and any other kind sets a fade icon's alpha.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object target;

   public AnimationUpdateListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      int kind = this.kind;
      Object target = this.target;
      if (kind == 0) {
         IndicatorView indicator = (IndicatorView)target;
         indicator.fraction = (Float)animator.getAnimatedValue();
         // Redraws only the indicator's stored bounds, so just that area picks up the new
         // fraction.
         indicator.invalidate(indicator.bounds);
      } else {
         EndIconDelegate delegate = (FadeEndIconDelegate)target;
         float alpha = (Float)animator.getAnimatedValue();
         delegate.iconView.setAlpha(alpha);
      }
   }
}
