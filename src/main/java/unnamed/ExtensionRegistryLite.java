package unnamed;

import java.util.Collections;
import java.util.Map;

public final class cw0 {
   public static final cw0 emptyInstance;
   /**
    * Volatile, so the double-checked read below sees a fully published instance.
    */
   public static volatile cw0 globalInstance;

   static {
      cw0 registry = new cw0();
      Map emptyMap = Collections.EMPTY_MAP;
      emptyInstance = registry;
   }

   public static cw0 getGlobalInstance() {
      cw0 instance = globalInstance;
      if (instance == null) {
         cw0 created;
         synchronized (cw0.class) {
            created = globalInstance;
            // Rechecked under the lock so only one instance is ever stored.
            if (created == null) {
               Class registryClass = aw0.a;
               created = null;
               if (registryClass != null) {
                  try {
                     // If the reflective call fails or returns null, emptyInstance is used
                     // instead.
                     created = (cw0) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
                  } catch (Exception e) {
                     // falls back to the empty registry below
                  }
               }

               if (created == null) {
                  created = emptyInstance;
               }

               globalInstance = created;
            }
         }

         return created;
      } else {
         return instance;
      }
   }
}
