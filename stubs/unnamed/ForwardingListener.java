package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
public class ForwardingListener {
    public Owner owner;

    public static class Owner {
        public Dispatcher eventDispatcher;
    }

    public interface Dispatcher {
        void dispatch(Integer windowIndex, MediaPeriodId mediaPeriodId, LoadData data);
    }
}
