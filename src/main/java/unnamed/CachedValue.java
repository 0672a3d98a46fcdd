/*
 * Pairs a fixed value with the scope read from the context's o field at construction, so a later
 * reassignment of that field is not seen by getScope.
 */
package unnamed;

public final class CachedValue implements ValueProvider {
   public final Object value;
   public ScopeOwner scope;

   public CachedValue(Object value, dy1 sharedContext) {
      this.value = value;
      this.scope = sharedContext.o;
   }

   @Override
   public final ScopeOwner getScope() {
      return this.scope;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }
}
