/*
 * Drives an end icon that uses the cancel drawable and a clear-text description. shouldShowEndIcon
 * decides from focus, text length and b.p whether the icon belongs on screen. initAnimators builds
 * a combined scale-and-fade-in set and a separate fade-out, and animateEndIcon switches between
 * them. initAnimators must run before animateEndIcon, onVisibilityChanged or updateState, because
 * those dereference animatorSet and hideAnimator. The same focus listener serves both the edit
 * text and the icon, so focus moving between them gives the same re-check.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.evnono.blackhole.R;

public final class ClearTextEndIconDelegate extends TextInputEndIconBase {

   public EditText editText;
   public final yw endIconClickListener = new yw(0, this);
   public final zw focusChangeListener = new zw(this, 0);
   public AnimatorSet animatorSet;
   public ValueAnimator hideAnimator;
   /**
    * Theme-resolved durations in milliseconds; the scale animation uses longDuration and both
    * fades use shortDuration.
    */
   public final int longDuration;
   public final TimeInterpolator linearInterpolator;
   public final int shortDuration;
   public final TimeInterpolator emphasizedInterpolator;

   public ClearTextEndIconDelegate(bs0 layout) {
      super(layout);
      // Each value comes from the theme attribute when it resolves, else from the fallback: 100 ms
      // here, 150 ms for longDuration, and u7.a or u7.d for the interpolators.
      int shortDuration = ts4.s(layout.getContext(), R.attr.motionDurationShort3, 100);
      this.shortDuration = shortDuration;
      this.longDuration = ts4.s(layout.getContext(), R.attr.motionDurationShort3, 150);
      TimeInterpolator linear = sk3.A(layout.getContext(), R.attr.motionEasingLinearInterpolator, u7.a);
      this.linearInterpolator = linear;
      this.emphasizedInterpolator = sk3.A(layout.getContext(), R.attr.motionEasingEmphasizedInterpolator, u7.d);
   }

   /**
    * Either direction can finish at once. When b.d() already equals show, the chosen animation is
    * started and then ended immediately, so it jumps to its final values and still fires its
    * listeners.
    */
   public final void animateEndIcon(boolean show) {
      // Already in the requested state: jump to the end of the animation
      boolean skipAnimation;
      if (b.d() == show) {
         skipAnimation = true;
      } else {
         skipAnimation = false;
      }

      // A show request is ignored while the show set is running, so repeated calls do not restart
      // it. The fade-out is cancelled first so the two animations cannot run against each other.
      if (show && !this.animatorSet.isRunning()) {
         this.hideAnimator.cancel();
         this.animatorSet.start();
         if (skipAnimation) {
            this.animatorSet.end();
         }
      } else if (!show) {
         this.animatorSet.cancel();
         this.hideAnimator.start();
         if (skipAnimation) {
            this.hideAnimator.end();
         }
      }
   }

   /**
    * Yields false whenever no edit text is attached.
    */
   public final boolean shouldShowEndIcon() {
      boolean visible;
      EditText field;
      check: {
         field = this.editText;
         if (field != null) {
            boolean hasFocus;
            if (field.hasFocus()) {
               hasFocus = true;
            } else if (this.d.hasFocus()) {
               hasFocus = true;
            } else {
               hasFocus = false;
            }

            boolean hasText;
            if (this.editText.getText().length() > 0) {
               hasText = true;
            } else {
               hasText = false;
            }

            boolean hasSuffix;
            if (this.b.p != null) {
               hasSuffix = true;
            } else {
               hasSuffix = false;
            }

            // Focus alone is not enough. For example, a focused field with empty text and a null
            // b.p gives false, and typing one character makes it true.
            if (hasFocus && (hasText || hasSuffix)) {
               visible = true;
               break check;
            }
         }

         visible = false;
      }

      return visible;
   }

   @Override
   public final int getContentDescriptionRes() {
      return R.string.clear_text_end_icon_content_description;
   }

   @Override
   public final int getIconDrawableRes() {
      return R.drawable.mtrl_ic_cancel;
   }

   @Override
   public final View.OnFocusChangeListener getEditTextFocusChangeListener() {
      return this.focusChangeListener;
   }

   @Override
   public final View.OnClickListener getEndIconClickListener() {
      return this.endIconClickListener;
   }

   @Override
   public final View.OnFocusChangeListener getEndIconFocusChangeListener() {
      return this.focusChangeListener;
   }

   @Override
   public final void onEditTextAttached(EditText editText) {
      this.editText = editText;
      // Sets the starting visibility directly, with no animation, as soon as the field is known.
      this.a.setEndIconVisible(this.shouldShowEndIcon());
   }

   @Override
   public final void onVisibilityChanged(boolean visible) {
      // Only animates when b.p is non-null; updateState covers the opposite case, so each
      // situation has exactly one of the two paths.
      if (this.b.p == null) {
         return;
      }

      this.animateEndIcon(visible);
   }

   @Override
   public final void initAnimators() {
      // Grows from 80% to full size while the parallel fade goes from 0 to 1; both share the
      // ax(this, 0) and ax(this, 1) listeners, distinguished by their second argument.
      ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8F, 1.0F);
      scaleAnimator.setInterpolator(this.emphasizedInterpolator);
      scaleAnimator.setDuration(this.longDuration);
      scaleAnimator.addUpdateListener(new ax(this, 1));
      ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
      TimeInterpolator linear = this.linearInterpolator;
      fadeInAnimator.setInterpolator(linear);
      int duration = this.shortDuration;
      fadeInAnimator.setDuration(duration);
      fadeInAnimator.addUpdateListener(new ax(this, 0));
      (this.animatorSet = new AnimatorSet()).playTogether(scaleAnimator, fadeInAnimator);
      this.animatorSet.addListener(new bx(this, 0));
      // The fade-out reuses the linear interpolator, the short duration and the ax(this, 0) update
      // listener of the fade-in, but gets its own end listener bx(this, 1).
      ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
      fadeOutAnimator.setInterpolator(linear);
      fadeOutAnimator.setDuration(duration);
      fadeOutAnimator.addUpdateListener(new ax(this, 0));
      this.hideAnimator = fadeOutAnimator;
      fadeOutAnimator.addListener(new bx(this, 1));
   }

   @Override
   public final void postInitialState() {
      View field = this.editText;
      if (field != null) {
         // The runnable is queued on the field's message queue instead of running now, so it
         // executes after the current pass; nothing is queued while no field is attached.
         field.post(new p4(10, this));
      }
   }

   @Override
   public final void updateState() {
      if (this.b.p != null) {
         return;
      }

      this.animateEndIcon(this.shouldShowEndIcon());
   }
}
