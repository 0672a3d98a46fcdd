package unnamed;

import androidx.lifecycle.ViewModelStoreOwner;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public class StateHandlesProvider implements StateProvider {
    public StateHandlesProvider(StateRegistryOwner.StateRegistry registry, ViewModelStoreOwner owner) {
    }
}
