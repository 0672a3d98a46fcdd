package unnamed;

// Stand-in for a Firebase Crashlytics internal that a library branch of DispatchRunnable names (called members only).
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class MetadataFileStore {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public SessionFiles files;

    public interface SessionFiles {
        File sessionFile(String sessionId, String name);
    }

    public void writeKeyData(String sessionId, Map keys, boolean internal) {
    }

    public void writeListData(String sessionId, List items) {
    }
}
