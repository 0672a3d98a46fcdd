package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import java.util.concurrent.Executor;

public class FontMetadataLoader {
    public final Object lock = new Object();
    public Executor executor;
}
