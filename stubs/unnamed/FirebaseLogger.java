package unnamed;

/** Stands in for Firebase Performance's AndroidLogger, which Logger2.isLogcatEnabled names. Called members only. */
public final class FirebaseLogger {
    public static final FirebaseLogger instance = new FirebaseLogger();

    public static FirebaseLogger getInstance() {
        return instance;
    }
}
