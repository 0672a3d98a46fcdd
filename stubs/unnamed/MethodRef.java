package unnamed;

/** Stands in for kotlin.jvm.internal.FunctionReferenceImpl, which Logger2.subscribeWithCallback builds. Called members only. */
public final class MethodRef {
    public final Object receiver;
    public final String name;

    public MethodRef(int arity, Object receiver, Class<?> owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.name = name;
    }
}
