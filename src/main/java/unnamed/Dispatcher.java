package unnamed;

import com.evnono.blackhole.Files;

/**
 * Runs once the Files screen is built (kind 13): the list starts outside selection mode, with the
 * delete button hidden.
 */
public final class Dispatcher implements Runnable {
    public final int kind;
    public final Files files;

    public Dispatcher(int kind, Files files) {
        this.kind = kind;
        this.files = files;
    }

    @Override
    public final void run() {
        files.clearSelection();
    }
}
