/*
 * Holds a level and two flags that go with every message sent to a LogWriter. One constructor
 * reads both flags from the in-app messaging preferences and writes a default for any missing key;
 * the other takes all values directly. The four log methods differ only in how many optional
 * arguments they pass, filling the rest with null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class InAppLogger {

    /**
     * The log methods cast this to LogWriter, so with the preferences constructor the object
     * passed in must also be a LogWriter or every call throws ClassCastException.
     */
    public final Object logger;
    public int level;
    public boolean testDevice;
    public boolean freshInstall;

    public InAppLogger(InAppPreferences customizedLogger) {
        this.level = 0;
        this.logger = customizedLogger;
        FirebaseAppHandle app = customizedLogger.app;
        app.checkNotDeleted();
        // The app context must be an Application for this cast to succeed.
        SharedPreferences sharedPreferences = ((Application) app.context)
                .getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE);

        // A stored value is used as is; when the key is absent, true is written back and used, so
        // on first run freshInstall is true.
        if (sharedPreferences.contains("fresh_install")) {
            freshInstall = sharedPreferences.getBoolean("fresh_install", true);
        } else {
            customizedLogger.setBoolean("fresh_install", true);
            freshInstall = true;
        }

        FirebaseAppHandle app2 = customizedLogger.app;
        app2.checkNotDeleted();
        SharedPreferences sharedPreferences2 = ((Application) app2.context)
                .getSharedPreferences("com.google.firebase.inappmessaging", Context.MODE_PRIVATE);

        // Same pattern with default false: a missing test_device key is persisted as false.
        if (sharedPreferences2.contains("test_device")) {
            testDevice = sharedPreferences2.getBoolean("test_device", false);
        } else {
            customizedLogger.setBoolean("test_device", false);
            testDevice = false;
        }
    }

    public void log(String message) {
        ((LogWriter) logger).write(level, testDevice, freshInstall, message, null, null, null);
    }

    public void logArg(Object arg, String message) {
        ((LogWriter) logger).write(level, testDevice, freshInstall, message, arg, null, null);
    }

    public void logTwoArgs(Object arg1, Object arg2, String message) {
        ((LogWriter) logger).write(level, testDevice, freshInstall, message, arg1, arg2, null);
    }

    public void logFormat(String template, Object arg1, Object arg2, Object arg3) {
        ((LogWriter) logger).write(level, testDevice, freshInstall, template, arg1, arg2, arg3);
    }

    public InAppLogger(LogWriter logger, int level, boolean testDevice, boolean freshInstall) {
        this.logger = logger;
        this.level = level;
        this.testDevice = testDevice;
        this.freshInstall = freshInstall;
    }
}
