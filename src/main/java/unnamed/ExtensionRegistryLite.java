/*
 * Lazily creates one process-wide registry. The first caller reflectively calls a static
 * getEmptyRegistry on the configured class and caches the result. It falls back to the shared
 * empty instance when that class is null, the call throws, or the call returns null.
 */
package unnamed;

public final class ExtensionRegistryLite {
   public static final ExtensionRegistryLite emptyInstance;
   public static volatile ExtensionRegistryLite globalInstance;

   static {
      emptyInstance = new ExtensionRegistryLite();
   }

   public static ExtensionRegistryLite getGlobalInstance() {
      ExtensionRegistryLite instance = globalInstance;
      if (instance == null) {
         ExtensionRegistryLite created;
         // The volatile field is read again under the lock, so two racing first callers publish
         // only one instance; later calls return from the unlocked read.
         synchronized (ExtensionRegistryLite.class) {
            created = globalInstance;
            if (created == null) {
               Class registryClass = ExtensionRegistryFactory.EXTENSION_REGISTRY_CLASS;
               created = null;
               if (registryClass != null) {
                  try {
                     created = (ExtensionRegistryLite) registryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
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
