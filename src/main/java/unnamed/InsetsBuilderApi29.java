/*
 * Builds InsetsCompat values on top of the platform WindowInsets.Builder. Each setter converts its
 * InsetsValue with e() and passes it to the matching InsetsApi29Helper call. build() wraps the
 * platform result and copies the inherited per-type state onto it.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderApi29 extends InsetsBuilderBase {
   public final WindowInsets.Builder insetsBuilder;

   public InsetsBuilderApi29() {
      this.insetsBuilder = InsetsApi29Helper.d();
   }

   /**
    * The builder is seeded from insets.f() when that is non-null; otherwise it starts like the
    * no-argument constructor.
    */
   public InsetsBuilderApi29(InsetsCompat insets) {
      super(insets);
      WindowInsets platformInsets = insets.f();
      WindowInsets.Builder builder;
      if (platformInsets != null) {
         builder = InsetsApi29Helper.e(platformInsets);
      } else {
         builder = InsetsApi29Helper.d();
      }

      this.insetsBuilder = builder;
   }

   @Override
   public InsetsCompat build() {
      // a() runs before the platform build and before b is read, so anything it changes is
      // reflected in the result.
      this.a();
      InsetsCompat result = InsetsCompat.g(null, this.insetsBuilder.build());
      InsetsValue[] typeInsets = this.b;
      InsetsCompatBuilder impl = result.a;
      // The wrapped result's a receives b, a null for t, and the c and d values, in that order.
      impl.u(typeInsets);
      impl.t(null);
      impl.y(this.c);
      impl.z(this.d);
      return result;
   }

   @Override
   public void setMandatorySystemGestureInsets(InsetsValue insets) {
      InsetsApi29Helper.o(this.insetsBuilder, insets.e());
   }

   @Override
   public void setStableInsets(InsetsValue insets) {
      InsetsApi29Helper.z(this.insetsBuilder, insets.e());
   }

   @Override
   public void setSystemGestureInsets(InsetsValue insets) {
      InsetsApi29Helper.u(this.insetsBuilder, insets.e());
   }

   @Override
   public void setSystemWindowInsets(InsetsValue insets) {
      InsetsApi29Helper.A(this.insetsBuilder, insets.e());
   }

   @Override
   public void setTappableElementInsets(InsetsValue insets) {
      InsetsApi29Helper.x(this.insetsBuilder, insets.e());
   }
}
