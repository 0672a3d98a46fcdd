package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import java.util.logging.Logger;

public abstract class HostNameResolver {
    public static final Logger logger = Logger.getLogger(HostNameResolver.class.getName());
    public String host;
    public int port;
    public TaskExecutor executor;
    public ProxyDetector proxyDetector;

    public interface ProxyDetector {
        ProxyAddress detectProxy(java.net.InetSocketAddress address) throws java.io.IOException;
    }

    public abstract MultiSlot resolveAddresses() throws java.io.IOException;
}
