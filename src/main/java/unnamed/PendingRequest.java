package unnamed;

/** A quality choice that Home waits to ask for: its download id, the formats found, and the callback. */
public final class PendingRequest {
    public long id;
    public Object formats;
    public Object callback;
}
