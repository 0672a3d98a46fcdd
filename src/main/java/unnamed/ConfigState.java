/*
 * Holds five configuration fields and writes them to a Parcel as numbered entries, while CREATOR
 * rebuilds instances from a parcel. Every field is final, so an instance does not change after
 * construction.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigState extends SafeParcelBase {

    public static final Parcelable.Creator<ConfigState> CREATOR = new ParcelCreatorDispatcher(15);

    public final int sizeLimit;
    public final boolean enabled;
    public final boolean flagged;
    public final int retries;
    public final int timeout;

    public ConfigState(int sizeLimit, boolean enabled, boolean flagged, int retries, int timeout) {
        this.sizeLimit = sizeLimit;
        this.enabled = enabled;
        this.flagged = flagged;
        this.retries = retries;
        this.timeout = timeout;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // beginObject returns the start position that finishObject needs, so these two calls must
        // bracket every field write.
        int start = ParcelWriter.beginObject(out, 20293);
        // Fields use ids 1 to 5, and each header pairs its id with 4, matching the single writeInt
        // that follows it. Booleans are written as 1 or 0, so a reader must use the same ids and
        // the same int encoding to map the entries back.
        ParcelWriter.writeFieldHeader(out, 1, 4);
        out.writeInt(this.sizeLimit);
        ParcelWriter.writeFieldHeader(out, 2, 4);
        out.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeFieldHeader(out, 3, 4);
        out.writeInt(this.flagged ? 1 : 0);
        ParcelWriter.writeFieldHeader(out, 4, 4);
        out.writeInt(this.retries);
        ParcelWriter.writeFieldHeader(out, 5, 4);
        out.writeInt(this.timeout);
        ParcelWriter.finishObject(out, start);
    }
}
