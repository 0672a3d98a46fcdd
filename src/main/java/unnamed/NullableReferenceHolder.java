/*
 * Holds one atomically updatable reference that starts out as null.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class NullableReferenceHolder {
    public final AtomicReference mValue;

    public NullableReferenceHolder() {
        this.mValue = new AtomicReference(null);
    }
}
