/*
 * Converts seventeen data classes to and from Parcels, with one Parcelable.Creator instance per
 * class picked by the integer type fixed at construction. newArray and createFromParcel switch on
 * that same type, so a given type always pairs one array class with one decoder, and every value
 * outside 0 to 15 falls to StringFieldsData in both. Each decode branch gets an end position from
 * ParcelReader.validateObjectHeader, then reads one int header per field until the data position
 * reaches that end. It dispatches on the low 16 bits of the header as the field id, hands
 * unrecognised ids to skipUnknownField, and calls ensureAtEnd before building the object. The two
 * static writers go the other way for ServiceRequest and ItemInfo, placing their fields between
 * ParcelWriter.beginObjectHeader and finishObjectHeader with ids that match the ones read by
 * branches 8 and 13.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * A single class serves as the creator for many types: the type field selects both the array class
 * in newArray and the field layout decoded in createFromParcel, so adding a type means adding a
 * case to both switches with the same number.
 */
public final class TypedCreator implements Parcelable.Creator {
    /**
     * Set once and never changed, so one instance always produces one class. Values 0 to 15 map to
     * specific classes; any other value, including negatives, reaches the default branches and
     * yields StringFieldsData.
     */
    public final int type;

    /**
     * The caller chooses the type; no range check is done here, because an out-of-range value is
     * still valid and selects the default class.
     */
    public TypedCreator(int type) {
        this.type = type;
    }

    /**
     * Returns an array of length i whose element class matches the class createFromParcel builds
     * for the same type, for example type 13 gives ItemInfo[i] here and an ItemInfo there.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ByteArrayData[i];
            case 1:
                return new StringByteArrayData[i];
            case 2:
                return new ItemEntry[i];
            case 3:
                return new NamedData[i];
            case 4:
                return new NamedDataList[i];
            case 5:
                return new IntPairData[i];
            case 6:
                return new ServiceResponseData[i];
            case 7:
                return new ConnectionConfig[i];
            case 8:
                return new ServiceRequest[i];
            case 9:
                return new StringLongData[i];
            case 10:
                return new ExtendedData[i];
            case 11:
                return new IntListData[i];
            case 12:
                return new ExtendedDataList[i];
            case 13:
                return new ItemInfo[i];
            case 14:
                return new FlaggedData[i];
            case 15:
                return new AccountDetails[i];
            // Any type not listed above lands here, matching the default decode branch at the end
            // of createFromParcel.
            default:
                return new StringFieldsData[i];
        }
    }

    /**
     * Writes a ServiceRequest with field ids 1 to 8 and 10 to 15. There is no field 9, and the
     * type 8 decode branch has no case 9 either, so the two stay in step. The i argument is the
     * Parcelable write flags, passed on unchanged to nested parcelable and array writes.
     */
    public static void writeServiceRequest(ServiceRequest serviceRequest, Parcel parcel, int i) {
        // The returned position marks where the object header sits, and finishObjectHeader needs
        // it at the end. Writing this header first is what lets the reader's validateObjectHeader
        // find the object's end.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = serviceRequest.version;
        // For every primitive field, the third argument to writeFieldHeader matches the byte width
        // of the value written right after it: 4 before writeInt, and 8 before writeLong or
        // writeDouble in writeTypedValue.
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(version);
        int callingPid = serviceRequest.callingPid;
        ParcelWriter.writeFieldHeader(parcel, 2, 4);
        parcel.writeInt(callingPid);
        int callingUid = serviceRequest.callingUid;
        ParcelWriter.writeFieldHeader(parcel, 3, 4);
        parcel.writeInt(callingUid);
        // Strings, binders, arrays, bundles and parcelables go through ParcelWriter helpers that
        // write their own headers, so, unlike the ints, no separate writeFieldHeader call comes
        // first.
        ParcelWriter.writeString(parcel, 4, serviceRequest.accountName);
        ParcelWriter.writeBinder(parcel, 5, serviceRequest.binder);
        ParcelWriter.writeTypedArray(parcel, 6, serviceRequest.scopes, i);
        ParcelWriter.writeBundle(parcel, 7, serviceRequest.extras);
        ParcelWriter.writeParcelable(parcel, 8, serviceRequest.account, i);
        // Fields 10 and 11 are both feature arrays, decoded as features10 and features11 in the
        // type 8 branch.
        ParcelWriter.writeTypedArray(parcel, 10, serviceRequest.features, i);
        ParcelWriter.writeTypedArray(parcel, 11, serviceRequest.pendingFeatures, i);
        boolean fromCache = serviceRequest.fromCache;
        ParcelWriter.writeFieldHeader(parcel, 12, 4);
        // Booleans are stored as a 4-byte int, 1 for true and 0 for false. On the decode side
        // ParcelReader.readBoolean reads fields 12 and 14 back.
        parcel.writeInt(fromCache ? 1 : 0);
        int clientVersion = serviceRequest.clientVersion;
        ParcelWriter.writeFieldHeader(parcel, 13, 4);
        parcel.writeInt(clientVersion);
        boolean requireAuth = serviceRequest.requireAuth;
        ParcelWriter.writeFieldHeader(parcel, 14, 4);
        parcel.writeInt(requireAuth ? 1 : 0);
        ParcelWriter.writeString(parcel, 15, serviceRequest.callingPackage);
        // Closes the object using the position saved at the start. Every field must be written
        // before this call, or it would fall outside the object's range on read.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Writes an ItemInfo in the layout read by the type 13 branch. It takes no flags argument
     * because every field is a primitive, a boxed value or a string.
     */
    public static void writeTypedValue(ItemInfo itemInfo, Parcel parcel) {
        // The id is read before the header is started. The order does not matter, since nothing is
        // written until beginObjectHeader.
        int id = itemInfo.id;
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeFieldHeader(parcel, 1, 4);
        parcel.writeInt(id);
        ParcelWriter.writeString(parcel, 2, itemInfo.name);
        long timestamp = itemInfo.timestamp;
        // A long takes 8 bytes, so the size passed is 8.
        ParcelWriter.writeFieldHeader(parcel, 3, 8);
        parcel.writeLong(timestamp);
        // A null expiry writes no field 4 at all. The reader then leaves its Long at the initial
        // null, so absence of the field is how null is carried.
        Long expiry = itemInfo.expiry;
        if (expiry != null) {
            ParcelWriter.writeFieldHeader(parcel, 4, 8);
            parcel.writeLong(expiry.longValue());
        }
        // Field 5 is not written here. Fields 6 and 7 follow straight after field 4, or after
        // field 3 when expiry is null.
        ParcelWriter.writeString(parcel, 6, itemInfo.ratio);
        ParcelWriter.writeString(parcel, 7, itemInfo.category);
        // Same rule as expiry: a null rating omits field 8, and the reader keeps its Double at
        // null.
        Double rating = itemInfo.rating;
        if (rating != null) {
            ParcelWriter.writeFieldHeader(parcel, 8, 8);
            parcel.writeDouble(rating.doubleValue());
        }
        // Closes the ItemInfo object that was opened by the beginObjectHeader call near the top.
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    /**
     * Decodes one object of the class chosen by type. Fields may appear in any order and may be
     * missing; a missing field keeps the default set before the loop. When an id repeats, the last
     * value read is the one kept.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch follows the same steps: validate the header to get the end position, loop
        // over field headers, decode or skip each one, call ensureAtEnd, then construct.
        switch (this.type) {
            // ByteArrayData has a single byte-array field, id 2. It stays null if the field is
            // absent.
            case 0: {
                // The returned end is the position just past this object. The loop below must not
                // read past it.
                int end = ParcelReader.validateObjectHeader(parcel);
                byte[] bytes2 = null;
                // The loop stops once the cursor reaches end, so an object with no fields gives a
                // loop that runs zero times, and the constructor gets all defaults.
                while (parcel.dataPosition() < end) {
                    // Each field starts with an int header. Its low 16 bits, taken by the char
                    // cast, are the field id, and the whole header is passed to the reader helpers
                    // so they can work out the field's size.
                    int header = parcel.readInt();
                    // A char cast keeps only the low 16 bits. So a header of 0x00100002 is read as
                    // field id 2.
                    if (((char) header) != 2) {
                        // Any id other than 2 is handed to skipUnknownField, which lets objects
                        // with extra fields still decode.
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bytes2 = ParcelReader.readByteArray(parcel, header);
                    }
                }
                // Checked after the loop, so a helper that stopped short of or ran past the
                // object's end is caught before any object is built.
                ParcelReader.ensureAtEnd(parcel, end);
                return new ByteArrayData(bytes2);
            }
            // StringByteArrayData: a string at id 2, one byte array at id 3, byte-array arrays at
            // ids 4 to 7, 9 and 11, and int arrays at ids 8 and 10. Every field defaults to null.
            case 1: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                byte[] bytes3 = null;
                byte[][] byteArrays4 = null;
                byte[][] byteArrays5 = null;
                byte[][] byteArrays6 = null;
                byte[][] byteArrays7 = null;
                int[] ints8 = null;
                byte[][] byteArrays9 = null;
                int[] ints10 = null;
                byte[][] byteArrays11 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Switching on the char gives the same 16-bit field id as the if-chains in
                    // other branches.
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            bytes3 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 4:
                            byteArrays4 = ParcelReader.readByteArrayArray(parcel, header);
                            break;
                        case 5:
                            byteArrays5 = ParcelReader.readByteArrayArray(parcel, header);
                            break;
                        case 6:
                            byteArrays6 = ParcelReader.readByteArrayArray(parcel, header);
                            break;
                        case 7:
                            byteArrays7 = ParcelReader.readByteArrayArray(parcel, header);
                            break;
                        case 8:
                            ints8 = ParcelReader.readIntArray(parcel, header);
                            break;
                        case 9:
                            byteArrays9 = ParcelReader.readByteArrayArray(parcel, header);
                            break;
                        case 10:
                            ints10 = ParcelReader.readIntArray(parcel, header);
                            break;
                        case 11:
                            byteArrays11 = ParcelReader.readByteArrayArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow field id order 2 to 11, so constructor position n holds field
                // id n plus 2.
                return new StringByteArrayData(string2, bytes3, byteArrays4, byteArrays5, byteArrays6, byteArrays7, ints8, byteArrays9, ints10, byteArrays11);
            }
            // ItemEntry: reference fields default to null, and numbers and the boolean default to
            // zero or false when absent.
            case 2: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string2 = null;
                String string6 = null;
                byte[] bytes7 = null;
                // The numeric suffix on each local is the field id it is filled from, which is how
                // the constructor call at the end can be checked against the cases.
                boolean bool4 = false;
                double double5 = 0.0d;
                long long3 = 0;
                int int8 = 0;
                int int9 = 0;
                int int10 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            long3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            bool4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            // Field 5 checks that the header declares an 8-byte payload and then
                            // reads the double directly, instead of going through a readDouble
                            // helper.
                            ParcelReader.enforceHeaderSize(parcel, header, 8);
                            double5 = parcel.readDouble();
                            break;
                        case 6:
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            bytes7 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 8:
                            int8 = ParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            int9 = ParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            int10 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor order is not plain id order: long3 comes before bool4, then
                // double5, and the three ints last.
                return new ItemEntry(string2, long3, bool4, double5, string6, bytes7, int8, int9, int10);
            }
            // NamedData holds two strings (ids 2 and 3), a nested ItemEntry (id 4) and a boolean
            // (id 5).
            case 3: {
                int end = ParcelReader.validateObjectHeader(parcel);
                String string3 = null;
                String string2 = null;
                ItemEntry itemEntry = null;
                boolean bool5 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Dispatch uses nested if-else on the 16-bit id instead of a switch; the
                    // effect is the same.
                    char c = (char) header;
                    if (c == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (c != 3) {
                        if (c != 4) {
                            if (c != 5) {
                                ParcelReader.skipUnknownField(parcel, header);
                            } else {
                                bool5 = ParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            // The nested ItemEntry is decoded through ItemEntry.CREATOR, which for
                            // an ItemEntry instance would run the type 2 branch of a creator like
                            // this one.
                            itemEntry = (ItemEntry) ParcelReader.readParcelable(parcel, header, ItemEntry.CREATOR);
                        }
                    } else {
                        string3 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // string2 comes first even though its local is declared second. The constructor
                // takes field 2 before field 3.
                return new NamedData(string2, string3, itemEntry, bool5);
            }
            // NamedDataList holds one list at id 2, whose elements are decoded with
            // NamedData.CREATOR. The list is null if the field is absent.
            case 4: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList list2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        list2 = ParcelReader.readTypedList(parcel, header, NamedData.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new NamedDataList(list2);
            }
            // IntPairData holds two ints at ids 1 and 2, both 0 when absent.
            case 5: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int1 = 0;
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            int2 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntPairData(int1, int2);
            }
            // ServiceResponseData is built with the no-argument constructor, and its four public
            // fields are assigned after decoding instead of being passed in.
            case 6: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Bundle bundle1 = null;
                Feature[] features2 = null;
                int int3 = 0;
                ConnectionConfig connectionConfig4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        bundle1 = ParcelReader.readBundle(parcel, header);
                    } else if (c == 2) {
                        // Feature elements are decoded through Feature.CREATOR. The result is cast
                        // to Feature[], which relies on readTypedArray returning an array of that
                        // type.
                        features2 = (Feature[]) ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                    } else if (c != 3) {
                        if (c != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            connectionConfig4 = (ConnectionConfig) ParcelReader.readParcelable(parcel, header, ConnectionConfig.CREATOR);
                        }
                    } else {
                        int3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Assignment happens only after ensureAtEnd succeeds, so a malformed object never
                // leaves a partly filled instance behind.
                ServiceResponseData serviceResponseData = new ServiceResponseData();
                serviceResponseData.extras = bundle1;
                serviceResponseData.features = features2;
                serviceResponseData.statusCode = int3;
                serviceResponseData.connectionConfig = connectionConfig4;
                return serviceResponseData;
            }
            // ConnectionConfig: a nested ConfigState at id 1, two booleans, two int arrays and an
            // int. Missing fields give null, false or 0.
            case 7: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int[] ints4 = null;
                int[] ints6 = null;
                ConfigState configState1 = null;
                boolean bool2 = false;
                boolean bool3 = false;
                int int5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            // ConfigState.CREATOR decodes the nested object. Its own header and
                            // end checks are handled by that creator.
                            configState1 = (ConfigState) ParcelReader.readParcelable(parcel, header, ConfigState.CREATOR);
                            break;
                        case 2:
                            bool2 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            bool3 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 4:
                            ints4 = ParcelReader.readIntArray(parcel, header);
                            break;
                        case 5:
                            int5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            ints6 = ParcelReader.readIntArray(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The arguments follow id order 1 to 6, so each local's suffix gives its position.
                return new ConnectionConfig(configState1, bool2, bool3, ints4, int5, ints6);
            }
            // ServiceRequest, the counterpart of writeServiceRequest. Unlike the other branches,
            // some defaults here are not null: the bundle, the scopes and both feature arrays.
            case 8: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Starts as an empty Bundle, so a request without field 7 still gets a non-null
                // extras value.
                Bundle bundle7 = new Bundle();
                // Scopes and features fall back to the shared static defaults on ServiceRequest
                // when fields 6, 10 or 11 are missing.
                Scope[] scopes6 = ServiceRequest.defaultScopes;
                Feature[] features10 = ServiceRequest.defaultFeatures;
                // Both feature locals start from the same default array. Each one is replaced on
                // its own only when its field, 10 or 11, is present.
                Feature[] features11 = features10;
                String string4 = null;
                IBinder binder5 = null;
                Account account8 = null;
                String string15 = null;
                int int1 = 0;
                int int2 = 0;
                int int3 = 0;
                boolean bool12 = false;
                int int13 = 0;
                boolean bool14 = false;
                // There is no case 9, matching the writer, which never emits a field 9. A field 9
                // from another source would be skipped.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            int2 = ParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            int3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            binder5 = ParcelReader.readBinder(parcel, header);
                            break;
                        case 6:
                            scopes6 = (Scope[]) ParcelReader.readTypedArray(parcel, header, Scope.CREATOR);
                            break;
                        case 7:
                            bundle7 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 8:
                            account8 = (Account) ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 10:
                            features10 = (Feature[]) ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 11:
                            features11 = (Feature[]) ParcelReader.readTypedArray(parcel, header, Feature.CREATOR);
                            break;
                        case 12:
                            bool12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 13:
                            int13 = ParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            bool14 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 15:
                            string15 = ParcelReader.readString(parcel, header);
                            break;
                        // Ids outside 1 to 8 and 10 to 15 are skipped, so a newer writer can add
                        // fields without breaking this reader.
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The argument order matches the writer's field order, skipping 9: version, pids
                // and uids, name, binder, scopes, extras, account, the two feature arrays, then
                // the trailing flags and package.
                return new ServiceRequest(int1, int2, int3, string4, binder5, scopes6, bundle7, account8, features10, features11, bool12, int13, bool14, string15);
            }
            // StringLongData: a string at id 1, a long at id 2 and an int at id 3.
            case 9: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int3 = 0;
                String string1 = null;
                long long2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (c != 2) {
                        if (c != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            int3 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        long2 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the id 3 int first, then the string and the long, so the
                // argument order is not id order.
                return new StringLongData(int3, string1, long2);
            }
            // ExtendedData: longs at ids 1 and 6, a byte array at 2, strings at 3 and 7, a bundle
            // at 4 and an int at 5.
            case 10: {
                int end = ParcelReader.validateObjectHeader(parcel);
                long long1 = 0;
                long long6 = 0;
                int int5 = 0;
                byte[] bytes2 = null;
                String string3 = null;
                Bundle bundle4 = null;
                String string7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            long1 = ParcelReader.readLong(parcel, header);
                            break;
                        case 2:
                            bytes2 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            bundle4 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 5:
                            int5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            long6 = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 7.
                return new ExtendedData(long1, bytes2, string3, bundle4, int5, long6, string7);
            }
            // IntListData has one list of Integer at id 1, decoded inline here instead of through
            // a ParcelReader list helper.
            case 11: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList list1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        // The size comes from the header. A size of zero means the field carries
                        // no list, and the result is null.
                        int fieldSize = ParcelReader.readSize(parcel, header);
                        // The start of the payload is saved so the cursor can be moved to exactly
                        // its end once the ints are read.
                        int dataPosition = parcel.dataPosition();
                        if (fieldSize != 0) {
                            ArrayList values = new ArrayList();
                            // The payload is an int count followed by that many ints. For example,
                            // a count of 3 consumes 4 + 3 × 4 = 16 bytes.
                            int count = parcel.readInt();
                            for (int index = 0; index < count; index++) {
                                values.add(Integer.valueOf(parcel.readInt()));
                            }
                            // Jumping to the start plus the declared size, and not trusting where
                            // the reads stopped, keeps the next header aligned even if the count
                            // and the size disagree.
                            parcel.setDataPosition(dataPosition + fieldSize);
                            list1 = values;
                        } else {
                            // A zero-size field turns the list back to null, even if an earlier
                            // field 1 had set it.
                            list1 = null;
                        }
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new IntListData(list1);
            }
            // ExtendedDataList holds one list at id 1, whose elements are decoded with
            // ExtendedData.CREATOR, the type 10 layout.
            case 12: {
                int end = ParcelReader.validateObjectHeader(parcel);
                ArrayList list1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        list1 = ParcelReader.readTypedList(parcel, header, ExtendedData.CREATOR);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                return new ExtendedDataList(list1);
            }
            // ItemInfo, the counterpart of writeTypedValue. Fields 4, 5 and 8 are boxed and stay
            // null when absent or when their size is zero.
            case 13: {
                int end = ParcelReader.validateObjectHeader(parcel);
                Double double8 = null;
                String string2 = null;
                String string6 = null;
                long long3 = 0;
                Long long4 = null;
                Float float5 = null;
                String string7 = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            long3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4: {
                            // A nullable Long: a size of 0 means null. Otherwise the size must be
                            // exactly 8, checked before readLong.
                            int fieldSize = ParcelReader.readSize(parcel, header);
                            if (fieldSize == 0) {
                                long4 = null;
                            } else {
                                // Any size other than 8 for field 4 is rejected here, before the
                                // read, so a mismatched payload cannot be read as a long.
                                ParcelReader.enforceFieldSize(parcel, fieldSize, 8);
                                long4 = Long.valueOf(parcel.readLong());
                            }
                            break;
                        }
                        case 5: {
                            int fieldSize = ParcelReader.readSize(parcel, header);
                            if (fieldSize == 0) {
                                float5 = null;
                            } else {
                                // A float is 4 bytes, so field 5 checks for size 4, unlike the 8
                                // checked for the Long and Double fields.
                                ParcelReader.enforceFieldSize(parcel, fieldSize, 4);
                                float5 = Float.valueOf(parcel.readFloat());
                            }
                            break;
                        }
                        case 6:
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(parcel, header);
                            break;
                        case 8: {
                            // A nullable Double, handled like field 4: size 0 gives null, and
                            // otherwise exactly 8 bytes are expected.
                            int fieldSize = ParcelReader.readSize(parcel, header);
                            if (fieldSize == 0) {
                                double8 = null;
                            } else {
                                ParcelReader.enforceFieldSize(parcel, fieldSize, 8);
                                double8 = Double.valueOf(parcel.readDouble());
                            }
                            break;
                        }
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // Arguments follow id order 1 to 8.
                return new ItemInfo(int1, string2, long3, long4, float5, string6, string7, double8);
            }
            // FlaggedData: a boolean at 1, a string at 2, ints at 3 and 4, and a long at 5.
            case 14: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int3 = 0;
                // Field 5 defaults to -1 instead of 0 when absent, so a missing value cannot be
                // confused with a stored 0.
                long long5 = -1;
                int int4 = 0;
                boolean bool1 = false;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char c = (char) header;
                    if (c == 1) {
                        bool1 = ParcelReader.readBoolean(parcel, header);
                    } else if (c == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (c == 3) {
                        int3 = ParcelReader.readInt(parcel, header);
                    } else if (c == 4) {
                        int4 = ParcelReader.readInt(parcel, header);
                    } else if (c != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        long5 = ParcelReader.readLong(parcel, header);
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The constructor takes the ints and the long first, then the string and the
                // boolean last: (3, 4, 5, 2, 1) in id terms.
                return new FlaggedData(int3, int4, long5, string2, bool1);
            }
            // AccountDetails has about thirty fields with ids between 2 and 39. Ids 13, 17, 19,
            // 20, 24 and 33 have no case and go to skipUnknownField.
            case 15: {
                int end = ParcelReader.validateObjectHeader(parcel);
                // Fields 25, 26, 31 and 36 start as empty strings rather than null, so an absent
                // field gives "" to the constructor. A field that is present is replaced by
                // whatever readString returns.
                String string25 = "";
                String string26 = "";
                String string31 = "";
                String string36 = "";
                // Field 30 defaults to 100 when absent, not to 0.
                int int30 = 100;
                long long6 = 0;
                long long7 = 0;
                long long14 = 0;
                long long22 = 0;
                long long29 = 0;
                long long34 = 0;
                long long37 = 0;
                long long39 = 0;
                // Fields 9 and 16 default to true. Every other boolean here defaults to false.
                boolean bool9 = true;
                boolean bool16 = true;
                boolean bool10 = false;
                int int15 = 0;
                boolean bool18 = false;
                boolean bool28 = false;
                int int32 = 0;
                int int38 = 0;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string8 = null;
                String string12 = null;
                Boolean flag21 = null;
                ArrayList<String> list23 = null;
                String string27 = null;
                String string35 = null;
                // Field 11 defaults to -2147483648, the value of Integer.MIN_VALUE widened to
                // long, and not to 0.
                long long11 = -2147483648L;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            long6 = ParcelReader.readLong(parcel, header);
                            break;
                        case 7:
                            long7 = ParcelReader.readLong(parcel, header);
                            break;
                        case 8:
                            string8 = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            bool9 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 10:
                            bool10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            long11 = ParcelReader.readLong(parcel, header);
                            break;
                        case 12:
                            string12 = ParcelReader.readString(parcel, header);
                            break;
                        case 14:
                            long14 = ParcelReader.readLong(parcel, header);
                            break;
                        case 15:
                            int15 = ParcelReader.readInt(parcel, header);
                            break;
                        case 16:
                            bool16 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 18:
                            bool18 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 21: {
                            // Field 21 is a nullable Boolean: size 0 gives null, and otherwise a
                            // 4-byte int is read.
                            int fieldSize = ParcelReader.readSize(parcel, header);
                            if (fieldSize == 0) {
                                flag21 = null;
                            } else {
                                ParcelReader.enforceFieldSize(parcel, fieldSize, 4);
                                // Any non-zero int is read as true, so 1 and 5 both give
                                // Boolean.TRUE.
                                flag21 = Boolean.valueOf(parcel.readInt() != 0);
                            }
                            break;
                        }
                        case 22:
                            long22 = ParcelReader.readLong(parcel, header);
                            break;
                        case 23: {
                            // Field 23 is a list of strings read with
                            // Parcel.createStringArrayList. As with the int list in branch 11, the
                            // start position is saved so the cursor can jump past the field
                            // afterwards.
                            int fieldSize = ParcelReader.readSize(parcel, header);
                            int dataPosition = parcel.dataPosition();
                            if (fieldSize != 0) {
                                list23 = parcel.createStringArrayList();
                                // Moving the cursor by the declared size means the next header is
                                // read from the field boundary, however many bytes
                                // createStringArrayList consumed.
                                parcel.setDataPosition(dataPosition + fieldSize);
                            } else {
                                list23 = null;
                            }
                            break;
                        }
                        case 25:
                            string25 = ParcelReader.readString(parcel, header);
                            break;
                        case 26:
                            string26 = ParcelReader.readString(parcel, header);
                            break;
                        case 27:
                            string27 = ParcelReader.readString(parcel, header);
                            break;
                        case 28:
                            bool28 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 29:
                            long29 = ParcelReader.readLong(parcel, header);
                            break;
                        case 30:
                            int30 = ParcelReader.readInt(parcel, header);
                            break;
                        case 31:
                            string31 = ParcelReader.readString(parcel, header);
                            break;
                        case 32:
                            int32 = ParcelReader.readInt(parcel, header);
                            break;
                        case 34:
                            long34 = ParcelReader.readLong(parcel, header);
                            break;
                        case 35:
                            string35 = ParcelReader.readString(parcel, header);
                            break;
                        case 36:
                            string36 = ParcelReader.readString(parcel, header);
                            break;
                        case 37:
                            long37 = ParcelReader.readLong(parcel, header);
                            break;
                        case 38:
                            int38 = ParcelReader.readInt(parcel, header);
                            break;
                        case 39:
                            long39 = ParcelReader.readLong(parcel, header);
                            break;
                        // Ids with no case, both the gaps listed above and any above 39, are
                        // skipped instead of failing the decode.
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The 32 arguments run in ascending field id order from 2 to 39, leaving out the
                // ids that have no case, so each local's suffix gives its place in the list.
                return new AccountDetails(string2, string3, string4, string5, long6, long7, string8, bool9, bool10, long11, string12, long14, int15, bool16, bool18, flag21, long22, list23, string25, string26,
                        string27, bool28, long29, int30, string31, int32, long34, string35, string36, long37, int38, long39);
            }
            // Any type outside 0 to 15 decodes StringFieldsData: strings at ids 1 to 5 and 7, and
            // an int at id 6.
            default: {
                int end = ParcelReader.validateObjectHeader(parcel);
                int int6 = 0;
                String string1 = null;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string7 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            string1 = ParcelReader.readString(parcel, header);
                            break;
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            int6 = ParcelReader.readInt(parcel, header);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(parcel, end);
                // The int from field 6 comes after the five strings and before string7, which
                // follows id order.
                return new StringFieldsData(string1, string2, string3, string4, string5, int6, string7);
            }
        }
    }
}
