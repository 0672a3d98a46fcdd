package unnamed;

// Stand-in for a Google datatransport internal that a library branch of DispatchRunnable names (called members only).
public class EventTarget {
    public String backendName;
}
