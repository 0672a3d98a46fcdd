/*
 * Function whose invoke returns the simple name of the runtime class of the inherited field b, and
 * whose toReflection returns this object itself.
 */
package unnamed;

public final class ClassNameFunction extends pn2 implements o81 {
   public ClassNameFunction(Object receiver, Class owner, String name, String signature, int flags) {
      super(receiver, owner, name, signature, flags);
   }

   @Override
   public final Object invoke() {
      return b.getClass().getSimpleName();
   }

   @Override
   public final eq1 toReflection() {
      ss2.a.getClass();
      return this;
   }
}
