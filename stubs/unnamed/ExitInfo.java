package unnamed;

// Stand-in for a Firebase Crashlytics report internal that ResultMapper's library branch (case 0) names (called members only).
public class ExitInfo {
}
