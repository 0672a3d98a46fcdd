package unnamed;

public abstract class ConstantsHolder {
    /**
     * Assigned before the static block below runs, in source order.
     */
    public static final ValueHolder defaultMode = ValueHolder.DEFAULT;

    static {
        // reading the value makes BaseHolder initialize
        int value = BaseHolder.defaultValue;
    }
}
