/*
 * Handler with an empty key set and zero flags whose onEvent ignores every event, for places that
 * need a handler that does nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class NoOpCallback extends EventHandlerBase {
   @Override
   public final Set getKeys() {
      return Collections.EMPTY_SET;
   }

   @Override
   public final int getFlags() {
      return 0;
   }

   @Override
   public final void onEvent(bu4 key, wt4 handlerScope) {
   }
}
