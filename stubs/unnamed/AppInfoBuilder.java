package unnamed;

// Stand-in for a Firebase Crashlytics report internal that ResultMapper's library branch (case 0) names (called members only).
public class AppInfoBuilder {
    public ExecutionData execution;

    public AppInfo build() {
        AppInfoData app = new AppInfoData();
        app.execution = execution;
        return app;
    }
}
