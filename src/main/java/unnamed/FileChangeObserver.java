package unnamed;

import android.os.FileObserver;

import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Watches the given path for MOVED_TO events only; every listener receives the path but not the
 * event code.
 */
public final class FileChangeObserver extends FileObserver {
    public FileChangeObserver(final String path) {
        super(path, FileObserver.MOVED_TO);
    }

    @Override
    public final void onEvent(final int event, final String path) {
        // Iterating over a copy-on-write list means listeners can be added or removed while events
        // are being delivered.
        for (Function1<String, ?> l : (CopyOnWriteArrayList<Function1<String, ?>>) listeners) {
            l.invoke(path);
        }
    }


    public static final Object lock = new Object();
    public static final LinkedHashMap cache = new LinkedHashMap();
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
