/*
 * Runs one of three static methods of com.applovin.impl.f1 on the stored target, chosen by
 * actionId: 0 calls i, 1 calls d, and any other value, negatives included, calls e.
 */
package unnamed;

public final class AppLovinActionRunnable implements Runnable {
   public final int actionId;
   public final com.applovin.impl.f1 target;

   public AppLovinActionRunnable(com.applovin.impl.f1 target, int actionId) {
      this.actionId = actionId;
      this.target = target;
   }

   @Override
   public final void run() {
      int actionId = this.actionId;
      com.applovin.impl.f1 target = this.target;
      switch (actionId) {
         case 0:
            com.applovin.impl.f1.i(target);
            return;
         case 1:
            com.applovin.impl.f1.d(target);
            return;
         default:
            com.applovin.impl.f1.e(target);
            return;
      }
   }
}
