package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public class MultiSlot {
    public final int kind;
    public final boolean flag;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    public MultiSlot(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
