package unnamed;

// Stand-in for a library internal that a library branch of DispatchRunnable2 names (called members only).
public class ListenerHost {
    public Listener listener;

    public interface Listener {
        void onUpdate(UpdateInfo info);

        void onValues(Object first, Object second);
    }
}
