package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import org.json.JSONObject;

public class RemoteConfigSnapshot {
    public JSONObject personalization;
    public JSONObject configs;
}
