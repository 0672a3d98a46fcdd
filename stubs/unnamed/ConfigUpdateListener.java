package unnamed;

import java.util.Set;

/**
 * Stands in for Firebase Remote Config's ConfigUpdateListener (real-time updates). RemoteConfig
 * has no update stream, so it holds these until they are removed and calls none.
 */
public interface ConfigUpdateListener {
    void onUpdate(Set<String> updatedKeys);

    void onError(Exception error);
}
