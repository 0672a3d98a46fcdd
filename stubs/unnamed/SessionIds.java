package unnamed;

import android.media.metrics.LogSessionId;

/** Stands in for media3's PlayerId / LogSessionId check that CommonUtil.setLogSessionId calls. Called members only. */
public final class SessionIds {

    public static boolean isNone(LogSessionId sessionId) {
        return LogSessionId.LOG_SESSION_ID_NONE.equals(sessionId);
    }
}
