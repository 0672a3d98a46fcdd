package unnamed;

// Stand-in for a library internal (Play Billing, AppCompat, custom tabs, gRPC, Guava, Glide, Firebase Performance) that a library branch of TaskRunnable names (called members only).
public class CallStatus {
    public static final CallStatus FAILURE = new CallStatus();
    public static final CallStatus UNAVAILABLE = new CallStatus();
    public int code;
    public String description;

    public CallStatus withDescription(String description) {
        return this;
    }

    public CallStatus withCause(Throwable cause) {
        return this;
    }

    public boolean isOk() {
        return false;
    }
}
