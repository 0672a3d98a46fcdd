package unnamed;

// Stand-in for a Firebase Crashlytics report internal that ResultMapper's library branch (case 0) names (called members only).
public class EventRecordBuilder {
    public AppInfo app;

    public EventRecord build() {
        EventRecord record = new EventRecord();
        record.app = app;
        return record;
    }
}
