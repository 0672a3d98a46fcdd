package unnamed;

import androidx.lifecycle.Lifecycle;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public interface StateRegistryOwner {
    LifecycleHolder getLifecycle();

    StateRegistry getStateRegistry();

    class LifecycleHolder {
        public Lifecycle.State state;

        public void addObserver(StateObserver observer) {
        }
    }

    class StateRegistry {
        public Object impl;

        public void registerProvider(String key, StateProvider provider) {
        }
    }
}
