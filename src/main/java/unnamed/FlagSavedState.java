/*
 * View saved state that adds one boolean after the parent's saved data, written as int 1 or 0 and
 * read back in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved state holding a single boolean flag.
 */
public final class FlagSavedState extends SavedStateBase {

    public static final Parcelable.Creator<FlagSavedState> CREATOR = new SavedStateCreator(4);

    public boolean flag;

    public FlagSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public FlagSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        if (loader == null) {
            FlagSavedState.class.getClassLoader();
        }
        // This read must come after the super constructor so it takes the int written after the
        // parent's data; any value other than 1 reads as false.
        this.flag = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(this.flag ? 1 : 0);
    }
}
