package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for Firebase Remote Config (FirebaseRemoteConfig), which is not served here. fetch()
 * reads a JSON object of keys and values from the source that the system property
 * "blackhole.remote_config" names: a file path, or an http URL on this machine. activate() makes
 * the values last fetched current. A key they lack reads as "". With no source, or one that cannot
 * be read, fetch fails and the values last activated stay. The minimum fetch interval is kept but
 * every fetch reads the source.
 */
public final class RemoteConfig {
    public static final String SOURCE_PROPERTY = "blackhole.remote_config";
    public static RemoteConfig instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();
    public volatile ConfigSettings settings = new ConfigSettings(new ConfigSettings(0));
    public volatile Map<String, String> fetched;
    public volatile Map<String, String> active = Collections.emptyMap();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(ConfigSettings settings) {
        return Tasks.call(executor, () -> {
            this.settings = settings;
            return null;
        });
    }

    public Task<Void> fetch() {
        return Tasks.call(executor, () -> {
            fetched = read(System.getProperty(SOURCE_PROPERTY));
            return null;
        });
    }

    /** Completes with true when values fetched since the last activation became current. */
    public Task<Boolean> activate() {
        return Tasks.call(executor, () -> {
            Map<String, String> values = fetched;
            if (values == null) {
                return false;
            }
            active = values;
            fetched = null;
            return true;
        });
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(executor, unused -> activate());
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    /** Stands in for ConfigUpdateListenerRegistration. */
    public interface Registration {
        void remove();
    }

    /** Registers a real-time update listener until the returned registration removes it. */
    public Registration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        return () -> {
            synchronized (listeners) {
                listeners.remove(listener);
            }
        };
    }

    public static Map<String, String> read(String source) throws IOException {
        if (source == null || source.isEmpty()) {
            throw new IOException("No remote config source: set " + SOURCE_PROPERTY);
        }
        String text;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            try (InputStream in = new URL(source).openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } else {
            text = new String(Files.readAllBytes(Paths.get(source)), StandardCharsets.UTF_8);
        }
        try {
            JSONObject json = new JSONObject(text);
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, String.valueOf(json.get(key)));
            }
            return values;
        } catch (org.json.JSONException e) {
            throw new IOException("Remote config source is no JSON object: " + source, e);
        }
    }
}
