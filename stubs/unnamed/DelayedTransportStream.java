package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public class DelayedTransportStream {
    public RealStream realStream;

    public interface RealStream {
        void applyCompressor(CompressorConfig config);

        void applyDeadline(DeadlineConfig config);

        void applyDecompressors(DecompressorConfig config);

        void applyListener(ListenerConfig config);

        void applyStatus(CallStatus status);
    }
}
