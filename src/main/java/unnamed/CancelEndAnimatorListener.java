/*
 * When an animation is cancelled, calls end() on that animator so it jumps to its end state
 * instead of stopping midway.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CancelEndAnimatorListener extends AnimatorListenerAdapter {
  @Override
  public final void onAnimationCancel(Animator animation) {
    animation.end();
  }
}
