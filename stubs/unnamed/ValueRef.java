package unnamed;

/** Stands in for kotlin.jvm.internal.Ref.ObjectRef, as Logger2's inlined Flow.first uses it. Called members only. */
public final class ValueRef {
    public Object value;
}
