package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
public class SinkEvent {
}
