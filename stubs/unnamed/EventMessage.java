package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class EventMessage {
    public static EventMessageBuilder newBuilder() {
        return new EventMessageBuilder();
    }

    public void setItem(ItemData item) {
    }

    public void setMetadata(EventMetadata metadata) {
    }

    public void setQuery(QueryData query) {
    }
}
