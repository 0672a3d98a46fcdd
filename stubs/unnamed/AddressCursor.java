package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import java.util.List;

public class AddressCursor {
    public List groups;
    public int groupIndex;
    public int addressIndex;

    public void reset() {
        groupIndex = 0;
        addressIndex = 0;
    }
}
