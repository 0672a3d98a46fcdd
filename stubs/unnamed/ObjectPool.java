package unnamed;

/** Stands in for the library object pool that CommonUtil.sharedPool holds. Called members only. */
public final class ObjectPool {
    public final int kind;

    public ObjectPool(int kind) {
        this.kind = kind;
    }
}
