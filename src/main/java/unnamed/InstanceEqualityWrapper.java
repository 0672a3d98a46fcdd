package unnamed;

/**
 * Equal only when the other object is also an InstanceEqualityWrapper and the nn equality check
 * passes.
 */
public final class InstanceEqualityWrapper extends nn {
   public final boolean equals(Object other) {
      boolean equal;
      if (other instanceof InstanceEqualityWrapper && super.equals(other)) {
         equal = true;
      } else {
         equal = false;
      }

      return equal;
   }
}
