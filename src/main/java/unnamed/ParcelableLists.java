/*
 * Moves a string list and a HintState list through a Parcel; writeToParcel writes the strings and
 * then the hints, and the Parcel constructor reads them back in that same order, so both sides
 * must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableLists implements Parcelable {

    public static final Creator<ParcelableLists> CREATOR =
            new ParcelCreator(4);

    public final ArrayList<String> strings;

    public final ArrayList<HintState> hints;

    public ParcelableLists(Parcel in) {
        strings = in.createStringArrayList();
        hints = in.createTypedArrayList(HintState.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(strings);
        dest.writeTypedList(hints);
    }

}
