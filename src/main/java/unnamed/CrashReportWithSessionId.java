/*
 * Immutable value that ties a crash report to its session id and a file, with equality, hashing
 * and the string form all built from those three fields.
 */
package unnamed;

import java.io.File;

public final class CrashReportWithSessionId {
    public final CrashReport report;
    public final String sessionId;
    public final File reportFile;

    public CrashReportWithSessionId(CrashReport report, String sessionId, File reportFile) {
        this.report = report;
        // Only sessionId is checked for null; if the helper ever returns instead of throwing,
        // throw null still raises a NullPointerException, so no instance is built with a null id.
        if (sessionId == null) {
            ExceptionHelper.throwNullPointer("Null sessionId");
            throw null;
        }
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CrashReportWithSessionId)) {
            return false;
        }
        CrashReportWithSessionId other = (CrashReportWithSessionId) o;
        // equals and hashCode call methods on all three fields, so report and reportFile are
        // expected to be non-null.
        return this.report.equals(other.report) && this.sessionId.equals(other.sessionId) && this.reportFile
                .equals(other.reportFile);
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and XORs in the next hash, so the order report,
        // sessionId, reportFile affects the result.
        int result = 1;
        result *= 1000003;
        result ^= report.hashCode();
        result *= 1000003;
        result ^= sessionId.hashCode();
        result *= 1000003;
        result ^= reportFile.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "CrashlyticsReportWithSessionId{" + "report=" + report + ", sessionId=" + sessionId + ", reportFile=" + reportFile + "}";
    }
}
