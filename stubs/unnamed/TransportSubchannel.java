/*
 * Keeps a subchannel's address, transport, reconnect and shutdown state in public fields;
 * subclasses supply the state and transport hooks, and describeStatus just calls String.valueOf.
 */
package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public abstract class TransportSubchannel {
    public AddressCursor addressCursor;
    public List addressGroups;
    public ConnectivityInfo stateInfo;
    public ManagedTransport activeTransport;
    public ManagedTransport pendingTransport;
    public ConnectionTransport pendingShutdownTransport;
    public ScheduledHandle pendingShutdownTask;
    public ScheduledHandle reconnectTask;
    public RetryBackoff reconnectPolicy;
    public SyncContext syncContext;
    public ScheduledExecutorService scheduledExecutor;
    public CallStatus shutdownReason;
    public List transports;
    public ConnectingTimer connectingTimer;
    public ChannelLogger channelLogger;

    public static String describeStatus(CallStatus status) {
        return String.valueOf(status);
    }

    public abstract void setState(LinkState state);

    public abstract void startNewTransport();

    public abstract void updateState(ConnectivityInfo info);

    public interface SyncContext {
        ScheduledHandle schedule(Runnable task, long delay, java.util.concurrent.TimeUnit unit, ScheduledExecutorService executor);

        void execute(Runnable task);

        void throwIfNotInThisContext();
    }

    public interface ConnectingTimer {
        long elapsedNanos();
    }

    public interface ChannelLogger {
        void logFormatted(int level, String message, Object[] args);
    }
}
