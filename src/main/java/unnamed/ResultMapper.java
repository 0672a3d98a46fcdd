/*
 * Maps one input to a result according to kind. Kind 0 rebuilds an event record with new execution
 * details. Any other kind opens a URI string in an activity and returns whether an activity was
 * started.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evnono.blackhole.Home;

import java.util.List;
import java.util.function.Function;

public final class ResultMapper implements Function {
    public final int kind;
    public final Object target;

    public ResultMapper(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object o) {
        EventRecord result;
        switch (this.kind) {
            default:
                final String s = (String) o;
                final Context home = (Home) this.target;

                final Uri uri = UriUtils.parseUri(s);
                // A string that cannot be parsed into a URI returns false without trying any
                // intent.
                if (uri != null) {
                    // For the store host, it first tries a VIEW intent limited to the store app's
                    // package. If that activity is missing or refused, it logs the failure and
                    // falls through to an unrestricted VIEW intent.
                    if ("play.google.com".equalsIgnoreCase(uri.getHost())) {
                        final Intent marketIntent = new Intent("android.intent.action.VIEW", uri).setPackage("com.android.vending");
                        try {
                            home.startActivity(marketIntent);
                            return true;
                        } catch (ActivityNotFoundException | SecurityException ex) {
                            Log.w("AppUpdate", "Update page could not be opened: ".concat(ex.getClass().getSimpleName()));
                        }
                    }
                    final Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        home.startActivity(viewIntent);
                        return true;
                    } catch (ActivityNotFoundException | SecurityException ex2) {
                        Log.w("AppUpdate", "Update page could not be opened: ".concat(ex2.getClass().getSimpleName()));
                    }
                }
                // False means either every start attempt failed or the string gave no URI.
                return false;
            case 0:
                final EventDetails details = (EventDetails) o;
                final EventRecord record = (EventRecord) this.target;
                // Starts from builders of the record and of its app, so that only the execution
                // data, and through it the details, is replaced.
                final EventRecordBuilder recordBuilder = record.toBuilder();
                final AppInfo app = record.app;
                final AppInfoBuilder appBuilder = app.toBuilder();
                final ExecutionData execution = (ExecutionData) ((AppInfoData) app).execution;
                final List threads = execution.threads;
                final ExceptionInfo exception = execution.exception;
                final ExitInfo exitInfo = execution.exitInfo;
                final SignalInfo signal = execution.signal;
                final List binaries = execution.binaries;

                // Without binaries the record cannot be rebuilt: failMissing throws.
                if (binaries == null) {
                    final StringBuilder sb = new StringBuilder();
                    if (binaries == null) {
                        sb.append(" binaries");
                    }
                    ErrorReporter.failMissing(StringUtils.prefixed(sb, "Missing required properties:"));
                    return null;
                } else {
                    // The new execution data keeps the original threads, exception, exit info,
                    // signal and binaries, and takes its details from the input.
                    appBuilder.execution = new ExecutionData(threads, exception, exitInfo, details, signal, binaries);
                    recordBuilder.app = appBuilder.build();
                    result = recordBuilder.build();
                }

                return result;
        }
    }
}
