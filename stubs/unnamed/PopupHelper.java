package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public abstract class PopupHelper {
    public Object anchor;

    public abstract boolean tryShow();

    public abstract void show(int x, int y, boolean useOffsets, boolean showTitle);
}
