package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public class DelayedCallListener {
    public Listener realListener;

    public interface Listener {
        void onHeaders(HeaderMetadata headers);

        void onMessage(Object message);
    }
}
