package unnamed;

// Stand-in for a Firebase Crashlytics report internal that ResultMapper's library branch (case 0) names (called members only).
import java.util.List;

public class ExecutionData {
    public final List threads;
    public final ExceptionInfo exception;
    public final ExitInfo exitInfo;
    public final EventDetails details;
    public final SignalInfo signal;
    public final List binaries;

    public ExecutionData(List threads, ExceptionInfo exception, ExitInfo exitInfo, EventDetails details, SignalInfo signal, List binaries) {
        this.threads = threads;
        this.exception = exception;
        this.exitInfo = exitInfo;
        this.details = details;
        this.signal = signal;
        this.binaries = binaries;
    }
}
