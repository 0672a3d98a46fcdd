package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public class ConnectivityInfo {
    public final LinkState state;
    public final CallStatus status;

    public ConnectivityInfo(LinkState state, CallStatus status) {
        this.state = state;
        this.status = status;
    }
}
