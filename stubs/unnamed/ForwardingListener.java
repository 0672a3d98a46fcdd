package unnamed;

import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class ForwardingListener {
    public Owner owner;

    public static class Owner {
        public Dispatcher eventDispatcher;
    }

    public interface Dispatcher {
        void dispatch(Integer windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData data);
    }
}
