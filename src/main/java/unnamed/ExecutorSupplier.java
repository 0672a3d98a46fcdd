package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The threads extraction API requests run on. */
public final class ExecutorSupplier {
    public final ExecutorService networkExecutor = Executors.newFixedThreadPool(2);
    public final ExecutorService immediateExecutor = Executors.newSingleThreadExecutor();
}
