package unnamed;

import androidx.lifecycle.viewmodel.CreationExtras;

// Stand-in for a library internal (kotlinx.coroutines, androidx savedstate/lifecycle, concurrent-futures, Glide, AppCompat) that SdkInstance's library helpers name (called members only).
public class ModelProvider {
    public ModelProvider(Object store, StateHandlesFactory factory, CreationExtras extras) {
    }

    public Object get(Object modelClass, String key) {
        return null;
    }
}
