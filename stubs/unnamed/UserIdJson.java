package unnamed;

// Stand-in for a Firebase Crashlytics internal that a library branch of DispatchRunnable names (called members only).
import org.json.JSONObject;

public class UserIdJson extends JSONObject {
}
