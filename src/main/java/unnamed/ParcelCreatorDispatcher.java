/*
 * Rebuilds objects from Android Parcels in one of thirty layouts, chosen by the integer given at
 * construction, and makes typed arrays for the same layout. Most layouts are tagged:
 * createFromParcel reads an object header that yields an end position, then reads field headers
 * one by one, dispatches on each header's low 16 bits as a field id, skips ids it does not know,
 * closes the header and calls the target constructor. The ChannelInfo, ChannelDetails, TimeRange
 * and BinderHolder layouts read raw values in a fixed order instead, and the Trace layout hands
 * the parcel to Trace's own constructor, so whoever writes those parcels must match that order
 * exactly. writeTimedEntry is the writing side of the TimedEntry layout and must stay in step with
 * case 22. Nested values are read through other CREATOR objects, so one parcel can pass through
 * several layouts, for example an AccountSession holding a StatusInfo and an AuthResponse.
 */
package unnamed;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

/**
 * A single Parcelable.Creator covers every layout. Because the interface is used without a type
 * argument, both methods return Object or Object[] and callers must cast to the class that matches
 * type.
 */
public final class ParcelCreatorDispatcher implements Parcelable.Creator {

    /**
     * Selects the layout and is fixed for the life of the instance. createFromParcel and newArray
     * switch on the same value, so one instance always produces objects and arrays of the same
     * class.
     */
    public final int type;

    /**
     * No range check is made. Any value outside 0 to 28, including negatives, falls to the default
     * branch in both methods and selects MixedRecord.
     */
    public ParcelCreatorDispatcher(int type) {
        this.type = type;
    }

    // Writes a TimedEntry in the field layout that case 22 reads back.
    public static void writeTimedEntry(TimedEntry entry, Parcel parcel, int flags) {
        // The writes below use field ids 2 to 6, the same ids case 22 dispatches on. Because the
        // reader loops by id, the write order can change freely. An id changed on only one side,
        // however, is skipped as unknown by the reader, and that field keeps its default (null or
        // 0).
        String info = entry.info;
        // 20293 is the object header id used by the parcel writer
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Each string or parcelable writer receives the field id directly. Longs instead get an
        // explicit header followed by a raw write, as the next lines show.
        ParcelWriter.writeString(parcel, 2, info);
        ParcelWriter.writeParcelable(parcel, 3, entry.bundleEntry, flags);
        ParcelWriter.writeString(parcel, 4, entry.name);
        long weight = entry.weight;
        // The header carries field id 5 and a declared size of 8, matching the eight bytes
        // writeLong appends right after it. Changing either the size or the write would put the
        // header and the payload out of step.
        ParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(weight);
        long duration = entry.duration;
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(duration);
        // Uses the start position returned by beginObjectHeader. These two calls must bracket
        // every field write for this object, so any new field has to be written before this line.
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The parcel must sit at the start of an object written in the layout that type selects.
        // Nothing here checks that the bytes really belong to that layout; a mismatch shows up
        // only as misread or skipped fields.
        switch (type) {

            // -------------------- Scope --------------------
            case 24: {
                int id = 0;
                String scopeUri = null;

                // readHeader returns the position where this object's fields stop. The loop below
                // runs only while dataPosition is before that point, so the fields of a following
                // object are never consumed here.
                int end = ParcelReader.readHeader(parcel);

                // Fields may arrive in any order. A repeated id overwrites the earlier value, so
                // the last one wins. An absent id leaves its local at the initial value set above,
                // which then goes straight into the constructor.
                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    // Casting to char keeps only the low 16 bits of n as the field id. For
                    // example, a header whose low 16 bits are 1 selects case 1 whatever its upper
                    // bits hold. The full n is still passed to each reader so it can use the rest
                    // of the header.
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: scopeUri = ParcelReader.readString(parcel, n); break;
                        // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                        // fields from a newer writer still decodes into this layout.
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                // Called once per object, after the loop and with the same end value readHeader
                // returned, before the object is built. Every tagged case below repeats this
                // header, loop and finish sequence.
                ParcelReader.finishHeader(parcel, end);
                return new Scope(id, scopeUri);
            }

            // -------------------- NamedList --------------------
            case 8: {
                ArrayList<String> values = null;
                String name = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: {
                            // readSize takes the full header n and returns the byte length of this
                            // field's payload. The current position is saved as start so the code
                            // can jump past the payload afterwards.
                            int size = ParcelReader.readSize(parcel, n);
                            int start = parcel.dataPosition();
                            // A zero-length payload means the list was written as absent. In that
                            // case values stays null and nothing more is read for this field.
                            if (size == 0) {
                                values = null;
                                break;
                            }
                            values = parcel.createStringArrayList();
                            // Jumps to exactly start plus size, whatever createStringArrayList
                            // actually consumed. For example, with start 100 and size 24 the next
                            // field header is read at 124.
                            parcel.setDataPosition(start + size);
                            break;
                        }
                        case 2: name = ParcelReader.readString(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new NamedList(name, values);
            }

            // -------------------- SizedFlags --------------------
            case 23: {
                int id = 0, maxSize = 0, requiredSize = 0;
                // flag starts true, unlike the other booleans here, so a parcel that omits field 4
                // yields a SizedFlags with flag set to true.
                boolean flag = true;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: maxSize = ParcelReader.readInt(parcel, n); break;
                        case 3: requiredSize = ParcelReader.readInt(parcel, n); break;
                        case 4: flag = ParcelReader.readBoolean(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new SizedFlags(id, maxSize, requiredSize, flag);
            }

            // -------------------- IntentHolder --------------------
            case 5: {
                int id = 0, index = 0;
                Intent intent = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: index = ParcelReader.readInt(parcel, n); break;
                        // Nested parcelables are decoded by the given CREATOR, here the platform's
                        // Intent.CREATOR. An absent field 3 leaves intent null.
                        case 3: intent = (Intent)ParcelReader.readParcelable(parcel, n, Intent.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new IntentHolder(id, index, intent);
            }

            // -------------------- ChannelInfo --------------------
            case 0: {
                ChannelInfo info = new ChannelInfo();
                // Raw layout with no header: level, count, the enabled int, the array length and
                // the array, read in exactly this order. The writer must produce the same
                // sequence, because nothing here can skip or reorder values.
                info.level = parcel.readInt();
                info.count = parcel.readInt();
                // Only the int 1 counts as true. Any other value, such as 0 or 2, gives false.
                info.enabled = parcel.readInt() == 1;
                int arrayLen = parcel.readInt();
                // A length of 0 or less leaves info.values unassigned and reads nothing further.
                if (arrayLen > 0) {
                    info.values = new int[arrayLen];
                    // Parcel.readIntArray reads its own length prefix and expects it to equal the
                    // array's length. The stream therefore carries the length twice: once read
                    // above as arrayLen, then again before the elements.
                    parcel.readIntArray(info.values);
                }
                return info;
            }

            // -------------------- ConfigState --------------------
            case 15: {
                boolean isEnabled = false;
                boolean isVisible = false;
                int id = 0;
                int firstValue = 0;
                int secondValue = 0;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: isEnabled = ParcelReader.readBoolean(parcel, n); break;
                        case 3: isVisible = ParcelReader.readBoolean(parcel, n); break;
                        case 4: firstValue = ParcelReader.readInt(parcel, n); break;
                        case 5: secondValue = ParcelReader.readInt(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Constructor order is id, isEnabled, isVisible, firstValue, secondValue, which
                // matches field ids 1 to 5.
                return new ConfigState(id, isEnabled, isVisible, firstValue, secondValue);
            }

            // -------------------- TrackInfo --------------------
            case 7: {
                String description = null;
                int quality = 0;
                int flags = 0;
                long duration = 0;
                boolean hasContent = false;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: quality = ParcelReader.readInt(parcel, n); break;
                        case 2: description = ParcelReader.readString(parcel, n); break;
                        case 3: duration = ParcelReader.readLong(parcel, n); break;
                        case 4: flags = ParcelReader.readInt(parcel, n); break;
                        case 5: hasContent = ParcelReader.readBoolean(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Constructor order differs from field id order. Field 1 (quality) comes first,
                // field 4 (flags) second, field 3 (duration) third and field 2 (description)
                // fourth, so reordering these arguments would silently swap same-typed values.
                return new TrackInfo(quality, flags, duration, description, hasContent);
            }

            // -------------------- ScopeArray --------------------
            case 28: {
                ItemEntry[] entries = null;
                String[] names = null;
                int id = 0;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        // ScopeArray has no field 1. A parcel that carries one has it skipped by
                        // the default branch.
                        case 2: id = ParcelReader.readInt(parcel, n); break;
                        // readArray builds the ItemEntry elements through ItemEntry.CREATOR. An
                        // absent field 4 leaves entries null.
                        case 3: entries = (ItemEntry[])ParcelReader.readArray(parcel, n, ItemEntry.CREATOR); break;
                        case 4: {
                            int size = ParcelReader.readSize(parcel, n);
                            int start = parcel.dataPosition();
                            if (size == 0) {
                                names = null;
                                break;
                            }
                            // Uses the same size, start and jump pattern as the string list in
                            // case 8, but produces a String[]. A zero size again means null.
                            names = parcel.createStringArray();
                            parcel.setDataPosition(start + size);
                            break;
                        }
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new ScopeArray(id, entries, names);
            }

            // -------------------- TaskRecord --------------------
            case 17: {
                String accountName = null;
                String typeName = null;
                ItemInfo itemInfo = null;
                long startTime = 0;
                boolean isActive = false;
                String label = null;
                TimedEntry entry1 = null;
                TimedEntry entry2 = null;
                TimedEntry entry3 = null;
                long timestamp1 = 0;
                long timestamp2 = 0;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    // Field ids run from 2 to 12 with no field 1. Fields 8, 10 and 12 each hold a
                    // TimedEntry decoded by TimedEntry.CREATOR, and fields 9 and 11 hold the longs
                    // that follow them.
                    switch ((char) n) {
                        case 2: accountName = ParcelReader.readString(parcel, n); break;
                        case 3: typeName = ParcelReader.readString(parcel, n); break;
                        case 4: itemInfo = (ItemInfo)ParcelReader.readParcelable(parcel, n, ItemInfo.CREATOR); break;
                        case 5: startTime = ParcelReader.readLong(parcel, n); break;
                        case 6: isActive = ParcelReader.readBoolean(parcel, n); break;
                        case 7: label = ParcelReader.readString(parcel, n); break;
                        case 8: entry1 = (TimedEntry)ParcelReader.readParcelable(parcel, n, TimedEntry.CREATOR); break;
                        case 9: timestamp1 = ParcelReader.readLong(parcel, n); break;
                        case 10: entry2 = (TimedEntry)ParcelReader.readParcelable(parcel, n, TimedEntry.CREATOR); break;
                        case 11: timestamp2 = ParcelReader.readLong(parcel, n); break;
                        case 12: entry3 = (TimedEntry)ParcelReader.readParcelable(parcel, n, TimedEntry.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Arguments interleave as entry1, timestamp1, entry2, timestamp2, entry3,
                // following field ids 8 to 12. entry3 has no timestamp of its own.
                return new TaskRecord(accountName, typeName, itemInfo, startTime, isActive, label, entry1, timestamp1, entry2, timestamp2, entry3);
            }

            // -------------------- TimedEntry --------------------
            case 22: {
                String info = null;
                BundleEntry bundleEntry = null;
                String name = null;
                long weight = 0;
                long duration = 0;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        // These ids mirror writeTimedEntry: 2 info, 3 bundleEntry, 4 name, 5
                        // weight, 6 duration. Any change here needs the same change in that
                        // method.
                        case 2: info = ParcelReader.readString(parcel, n); break;
                        case 3: bundleEntry = (BundleEntry)ParcelReader.readParcelable(parcel, n, BundleEntry.CREATOR); break;
                        case 4: name = ParcelReader.readString(parcel, n); break;
                        case 5: weight = ParcelReader.readLong(parcel, n); break;
                        case 6: duration = ParcelReader.readLong(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Fields missing from the parcel reach the constructor as null strings, a null
                // BundleEntry, or 0 for weight and duration.
                return new TimedEntry(info, bundleEntry, name, weight, duration);
            }

            // -------------------- GoogleSignInAccount --------------------
            case 6: {
                String email = null, displayName = null, id = null, idToken = null;
                Uri photoUrl = null;
                String accessToken = null, obfuscatedIdentifier = null, jwt = null, familyName = null;
                long expirationTime = 0;
                ArrayList scopes = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 2: email = ParcelReader.readString(parcel, n); break;
                        case 3: displayName = ParcelReader.readString(parcel, n); break;
                        case 4: id = ParcelReader.readString(parcel, n); break;
                        case 5: idToken = ParcelReader.readString(parcel, n); break;
                        case 6: photoUrl = (Uri)ParcelReader.readParcelable(parcel, n, Uri.CREATOR); break;
                        case 7: accessToken = ParcelReader.readString(parcel, n); break;
                        case 8: expirationTime = ParcelReader.readLong(parcel, n); break;
                        case 9: obfuscatedIdentifier = ParcelReader.readString(parcel, n); break;
                        // Builds a typed list of Scope objects through Scope.CREATOR. Each element
                        // goes through its own object header, the same layout case 24 reads.
                        case 10: scopes = ParcelReader.readTypedArrayList(parcel, n, Scope.CREATOR); break;
                        case 11: jwt = ParcelReader.readString(parcel, n); break;
                        case 12: familyName = ParcelReader.readString(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // All eleven values go to the GoogleSignInAccount constructor in field id order
                // from 2 to 12. Field 1 is not read and would be skipped.
                return new GoogleSignInAccount(email, displayName, id, idToken, photoUrl, accessToken, expirationTime, obfuscatedIdentifier, scopes, jwt, familyName);
            }

            // -------------------- Status --------------------
            case 27: {
                int statusCode = 0;
                String message = null;
                PendingIntent resolutionIntent = null;
                StatusInfo statusInfo = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: statusCode = ParcelReader.readInt(parcel, n); break;
                        case 2: message = ParcelReader.readString(parcel, n); break;
                        case 3: resolutionIntent = (PendingIntent)ParcelReader.readParcelable(parcel, n, PendingIntent.CREATOR); break;
                        // StatusInfo is decoded by StatusInfo.CREATOR, a nested object in the
                        // layout of case 14. Field 3 is a PendingIntent read through the platform
                        // creator.
                        case 4: statusInfo = (StatusInfo)ParcelReader.readParcelable(parcel, n, StatusInfo.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // Missing fields give a Status with code 0, a null message, no resolution intent
                // and a null StatusInfo.
                return new Status(statusCode, message, resolutionIntent, statusInfo);
            }

            // -------------------- CounterPair --------------------
            case 16: {
                long firstValue = 0;
                long secondValue = 0;
                int id = 0;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: firstValue = ParcelReader.readLong(parcel, n); break;
                        case 2: id = ParcelReader.readInt(parcel, n); break;
                        case 3: secondValue = ParcelReader.readLong(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                // The constructor takes firstValue, secondValue, id, while the parcel order is id
                // 1 long, id 2 int, id 3 long. The two longs therefore stay apart from the int
                // only by name.
                return new CounterPair(firstValue, secondValue, id);
            }

            // -------------------- AuthResponse --------------------
            case 12: {
                int id = 0;
                IBinder binderToken = null;
                StatusInfo statusInfo = null;
                boolean flag1 = false;
                boolean flag2 = false;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        // Reads an IBinder for field 2. A parcel that omits it leaves binderToken
                        // null.
                        case 2: binderToken = ParcelReader.readBinder(parcel, n); break;
                        case 3: statusInfo = (StatusInfo)ParcelReader.readParcelable(parcel, n, StatusInfo.CREATOR); break;
                        case 4: flag1 = ParcelReader.readBoolean(parcel, n); break;
                        case 5: flag2 = ParcelReader.readBoolean(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new AuthResponse(id, binderToken, statusInfo, flag1, flag2);
            }

            // -------------------- BundleHolder --------------------
            case 18: {
                Bundle bundle = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        // readBundle takes the full header so it can find the bundle payload. An
                        // absent field 1 gives a BundleHolder wrapping null.
                        case 1: bundle = ParcelReader.readBundle(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new BundleHolder(bundle);
            }

            // -------------------- AccountRequest --------------------
            case 11: {
                int id = 0;
                Account account = null;
                int r = 0;
                GoogleSignInAccount signInAccount = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: account = (Account)ParcelReader.readParcelable(parcel, n, Account.CREATOR); break;
                        case 3: r = ParcelReader.readInt(parcel, n); break;
                        // Nests a GoogleSignInAccount read through its CREATOR, which in turn can
                        // hold a Scope list.
                        case 4: signInAccount = (GoogleSignInAccount)ParcelReader.readParcelable(parcel, n, GoogleSignInAccount.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new AccountRequest(id, account, r, signInAccount);
            }

            // -------------------- StatusInfo --------------------
            case 14: {
                int error = 0;
                int severity = 0;
                PendingIntent statusIntent = null;
                String occurrenceId = null;
                Integer optionalValue = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: error = ParcelReader.readInt(parcel, n); break;
                        case 2: severity = ParcelReader.readInt(parcel, n); break;
                        case 3: statusIntent = (PendingIntent)ParcelReader.readParcelable(parcel, n, PendingIntent.CREATOR); break;
                        case 4: occurrenceId = ParcelReader.readString(parcel, n); break;
                        case 5: {
                            // Field 5 can be present but empty. A zero size maps to a null
                            // Integer, so the caller can tell a value that was never set from one
                            // set to 0.
                            int size = ParcelReader.readSize(parcel, n);
                            if (size != 0) {
                                // assertSize checks that the non-empty payload is 4 bytes, the
                                // size of one int, before it is read. For example, a declared size
                                // of 4 gives optionalValue from the next int.
                                ParcelReader.assertSize(parcel, size, 4);
                                optionalValue = parcel.readInt();
                            } else {
                                optionalValue = null;
                            }
                            break;
                        }
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new StatusInfo(error, severity, statusIntent, occurrenceId, optionalValue);
            }

            // -------------------- Feature --------------------
            case 19: {
                String featureName = null;
                int featureType = 0;
                // startTime starts at -1 rather than 0, so a Feature decoded without field 3
                // carries -1.
                long startTime = -1;
                boolean hasLimit = false;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: featureName = ParcelReader.readString(parcel, n); break;
                        case 2: featureType = ParcelReader.readInt(parcel, n); break;
                        case 3: startTime = ParcelReader.readLong(parcel, n); break;
                        case 4: hasLimit = ParcelReader.readBoolean(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new Feature(featureName, featureType, startTime, hasLimit);
            }

            // -------------------- ConnectionSettings --------------------
            case 10: {
                int connectionType = 0;
                int timeout = 0;
                int maxRetries = 0;
                long lastConnectionTime = 0;
                long lastErrorTime = 0;
                String lastError = null;
                String username = null;
                int priority = 0;
                // id starts at -1, so a parcel without field 9 gives a ConnectionSettings with id
                // -1. Every other numeric field starts at 0.
                int id = -1;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: connectionType = ParcelReader.readInt(parcel, n); break;
                        case 2: timeout = ParcelReader.readInt(parcel, n); break;
                        case 3: maxRetries = ParcelReader.readInt(parcel, n); break;
                        case 4: lastConnectionTime = ParcelReader.readLong(parcel, n); break;
                        case 5: lastErrorTime = ParcelReader.readLong(parcel, n); break;
                        case 6: lastError = ParcelReader.readString(parcel, n); break;
                        case 7: username = ParcelReader.readString(parcel, n); break;
                        case 8: priority = ParcelReader.readInt(parcel, n); break;
                        case 9: id = ParcelReader.readInt(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new ConnectionSettings(connectionType, timeout, maxRetries, lastConnectionTime, lastErrorTime, lastError, username, priority, id);
            }

            // -------------------- TimestampRecord --------------------
            case 25: {
                long id = 0;
                long timestamp = 0;
                boolean isActive = false;
                Bundle bundle = null;
                String value = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readLong(parcel, n); break;
                        case 2: timestamp = ParcelReader.readLong(parcel, n); break;
                        case 3: isActive = ParcelReader.readBoolean(parcel, n); break;
                        // Field ids 4 to 6 are not read here. If present, they are skipped, and
                        // the bundle and string come from ids 7 and 8.
                        case 7: bundle = ParcelReader.readBundle(parcel, n); break;
                        case 8: value = ParcelReader.readString(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new TimestampRecord(id, timestamp, isActive, bundle, value);
            }

            // -------------------- IdList --------------------
            case 4: {
                int value = 0;
                ArrayList connectionList = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: value = ParcelReader.readInt(parcel, n); break;
                        // Each list element is a full ConnectionSettings object decoded by its
                        // CREATOR, so every element has the defaults of case 10, including an id
                        // of -1 when field 9 is missing.
                        case 2: connectionList = ParcelReader.readTypedArrayList(parcel, n, ConnectionSettings.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new IdList(value, connectionList);
            }

            // -------------------- IntentRecord --------------------
            case 26: {
                int id = 0;
                String identifier = null;
                Intent intent = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: identifier = ParcelReader.readString(parcel, n); break;
                        // Same field shape as IntentHolder in case 5, except that field 2 is a
                        // String rather than an int.
                        case 3: intent = (Intent)ParcelReader.readParcelable(parcel, n, Intent.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new IntentRecord(id, identifier, intent);
            }

            // -------------------- IntentWrapper --------------------
            case 13: {
                Intent intent = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        // A single-field layout. An empty object, or one with only unknown ids,
                        // yields an IntentWrapper holding null.
                        case 1: intent = (Intent)ParcelReader.readParcelable(parcel, n, Intent.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new IntentWrapper(intent);
            }

            // -------------------- BundleEntry --------------------
            case 21: {
                Bundle bundle = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        // The bundle sits at field id 2, not 1. This is the id writeTimedEntry
                        // relies on when it writes entry.bundleEntry through writeParcelable.
                        case 2: bundle = ParcelReader.readBundle(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new BundleEntry(bundle);
            }

            // -------------------- BinderHolder --------------------
            case 20: {

                // No object header: the parcel holds just a strong binder reference, which is read
                // and wrapped directly.
                return new BinderHolder(parcel.readStrongBinder());
            }

            // -------------------- AccountSession --------------------
            case 9: {
                int id = 0;
                StatusInfo status = null;
                AuthResponse response = null;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 1: id = ParcelReader.readInt(parcel, n); break;
                        case 2: status = (StatusInfo)ParcelReader.readParcelable(parcel, n, StatusInfo.CREATOR); break;
                        // A two-level nesting. The AuthResponse here is decoded by case 12's
                        // layout, which may itself contain another StatusInfo at its field 3.
                        case 3: response = (AuthResponse)ParcelReader.readParcelable(parcel, n, AuthResponse.CREATOR); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new AccountSession(id, status, response);
            }

            // -------------------- TimeRange --------------------
            case 2: {
                // Raw layout: start is read before end, with no header or ids, so the writer must
                // write exactly these two longs in this order.
                long start = parcel.readLong();
                long end = parcel.readLong();
                return new TimeRange(start, end);
            }

            // -------------------- Trace --------------------
            case 3: {
                // The parcel is handed to Trace's own constructor with false as its second
                // argument. This class reads nothing itself for this layout.
                return new Trace(parcel, false);
            }

            // -------------------- ChannelDetails --------------------
            case 1: {
                ChannelDetails details = new ChannelDetails();
                // Raw layout read in strict order: kind, mode, countA and itemsA, countB and
                // itemsB, three flag ints, then a list. Every value must be present in the stream
                // even when empty.
                details.kind = parcel.readInt();
                details.mode = parcel.readInt();
                details.countA = parcel.readInt();
                // A count of 0 or less leaves itemsA unassigned. When the count is positive,
                // readIntArray reads a second length prefix that must equal it.
                if (details.countA > 0) {
                    details.itemsA = new int[details.countA];
                    parcel.readIntArray(details.itemsA);
                }
                details.countB = parcel.readInt();
                if (details.countB > 0) {
                    details.itemsB = new int[details.countB];
                    parcel.readIntArray(details.itemsB);
                }
                // As in case 0, only 1 maps to true for each of the three flags.
                details.flagX = parcel.readInt() == 1;
                details.flagY = parcel.readInt() == 1;
                details.flagZ = parcel.readInt() == 1;
                // readArrayList resolves any parcelable elements with the class loader of
                // ChannelInfo. Elements whose classes that loader cannot find would fail to load.
                details.labels = parcel.readArrayList(ChannelInfo.class.getClassLoader());
                return details;
            }

            // -------------------- MixedRecord --------------------
            default: {
                // The default branch runs for any type not listed above. Its fields use ids 2 to
                // 7, so a field 1 is skipped.
                String str1 = null;
                String str2 = null;
                ScopeArray[] scopeArrays = null;
                boolean flag = false;
                byte[] bytes = null;
                long timestamp = 0;

                int end = ParcelReader.readHeader(parcel);

                while (parcel.dataPosition() < end) {
                    int n = parcel.readInt();
                    switch ((char) n) {
                        case 2: str1 = ParcelReader.readString(parcel, n); break;
                        case 3: str2 = ParcelReader.readString(parcel, n); break;
                        // Each element is a ScopeArray decoded by its CREATOR, the layout of case
                        // 28, so every element can in turn carry ItemEntry objects and a String
                        // array.
                        case 4: scopeArrays = (ScopeArray[])ParcelReader.readArray(parcel, n, ScopeArray.CREATOR); break;
                        case 5: flag = ParcelReader.readBoolean(parcel, n); break;
                        // readByteArray takes the full header to size the array. Without field 6,
                        // bytes stays null.
                        case 6: bytes = ParcelReader.readByteArray(parcel, n); break;
                        case 7: timestamp = ParcelReader.readLong(parcel, n); break;
                        default: ParcelReader.skipUnknownField(parcel, n); break;
                    }
                }
                ParcelReader.finishHeader(parcel, end);
                return new MixedRecord(str1, str2, scopeArrays, flag, bytes, timestamp);
            }
        }
    }

    @Override
    public final Object[] newArray(int len) {
        // Must map each type to the same class that createFromParcel builds for it. A mismatch
        // would make array creation and object creation disagree for the same instance.
        switch (type) {
            case 0: return new ChannelInfo[len];
            case 1: return new ChannelDetails[len];
            case 2: return new TimeRange[len];
            case 3: return new Trace[len];
            case 4: return new IdList[len];
            case 5: return new IntentHolder[len];
            case 6: return new GoogleSignInAccount[len];
            case 7: return new TrackInfo[len];
            case 8: return new NamedList[len];
            case 9: return new AccountSession[len];
            case 10: return new ConnectionSettings[len];
            case 11: return new AccountRequest[len];
            case 12: return new AuthResponse[len];
            case 13: return new IntentWrapper[len];
            case 14: return new StatusInfo[len];
            case 15: return new ConfigState[len];
            case 16: return new CounterPair[len];
            case 17: return new TaskRecord[len];
            case 18: return new BundleHolder[len];
            case 19: return new Feature[len];
            case 20: return new BinderHolder[len];
            case 21: return new BundleEntry[len];
            case 22: return new TimedEntry[len];
            case 23: return new SizedFlags[len];
            case 24: return new Scope[len];
            case 25: return new TimestampRecord[len];
            case 26: return new IntentRecord[len];
            case 27: return new Status[len];
            case 28: return new ScopeArray[len];
            // Any type outside 0 to 28 gets a MixedRecord array, matching the default branch of
            // createFromParcel.
            default: return new MixedRecord[len];
        }
    }
}
