package unnamed;

// Stand-in for a library internal (gRPC) that a library branch of TaskRunnable names (called members only).
public interface ManagedTransport extends ConnectionTransport {
}
