package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class QueueBuilder {
    public ArrayFrozenList build() {
        return new ArrayFrozenList();
    }
}
