package unnamed;

// Stand-in for a Firebase Crashlytics internal that a library branch of DispatchRunnable names (called members only).
public class SessionUserData {
    public Object store;
    public Object userId;
}
