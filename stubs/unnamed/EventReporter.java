package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public interface EventReporter {
    void report(EventMessageBuilder event, ItemType type);
}
