package unnamed;

// Stand-in for library internals (Firebase Messaging preferences, Crashlytics closeQuietly) that library branches of SwitchRunnable and DispatchRunnable name (called members only).
import android.content.Context;
import android.content.SharedPreferences;

import java.io.Closeable;
import java.io.IOException;

public final class TextBase {
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    public static void closeQuietly(Closeable closeable, String message) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
