/*
 * Invoker that ignores its arguments and rethrows the throwable given at construction, checked or
 * not.
 */
package unnamed;

public final class ThrowingCallback implements Invoker {
   public final Throwable throwable;

   public ThrowingCallback(Throwable throwable) {
      this.throwable = throwable;
   }

   @Override
   public final Object invoke(Object value, InvocationContext context) {
      try {
         // A null throwable makes this throw a NullPointerException, which is then rethrown the
         // same way.
         throw this.throwable;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
