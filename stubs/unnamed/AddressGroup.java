package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import java.util.ArrayList;
import java.util.List;

public class AddressGroup {
    public final List<Object> addresses = new ArrayList<>();

    public AddressGroup(ProxyAddress proxy) {
        addresses.add(proxy);
    }
}
