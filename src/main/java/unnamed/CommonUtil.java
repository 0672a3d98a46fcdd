/*
 * Static helpers shared by unrelated parts of the app: ASCII case conversion and comparison,
 * argument checks, RecyclerView scroll-bar arithmetic, grouping of layout widgets into runs,
 * EdgeEffect shims for different API levels, instant-app detection, and parsers for "data"
 * metadata atoms that produce text, comment and picture frames. applyFilters merges parsed
 * metadata into a format builder. The only shared mutable state used by the shown methods is the
 * instant-app cache, which is read and written only inside the synchronized isInstantApp.
 */
package unnamed;

import android.content.Context;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.EdgeEffect;

import androidx.core.view.WindowCompat;
import androidx.media3.common.C;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.ParsableByteArray;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.common.util.PlatformVersion;

import java.util.ArrayList;

public abstract class CommonUtil {

    public static final ObjectPool sharedPool = new ObjectPool(19);
    public static final OwnerSentinel noOwner = new OwnerSentinel("NO_OWNER", 5);
    /**
     * This field and instantAppCache are read and written together under the class lock in
     * isInstantApp. A cached answer is reused only while the same application context is passed
     * in.
     */
    public static Context appContext;
    public static Boolean instantAppCache;
    public static int counter;
    public static boolean initialized;
    public static final Object lock = new Object();

    /**
     * Scans until the first lowercase ASCII letter. If there is none, the same instance is
     * returned without copying. Otherwise a copy is uppercased from that point on, so "abC1"
     * becomes "ABC1". Characters outside a to z are never changed.
     */
    public static String toUpperAscii(String s) {
        int length = s.length();
        int i = 0;
        while (i < length) {
            if (isAsciiLower(s.charAt(i))) {
                char[] chars = s.toCharArray();
                while (i < length) {
                    char c = chars[i];
                    if (isAsciiLower(c)) {
                        // XOR with space (0x20) clears the case bit. This gives the uppercase
                        // letter because c is known to be in a to z, where that bit is set.
                        chars[i] = (char) (c ^ ' ');
                    }
                    i = i + 1;
                }
                return String.valueOf(chars);
            } else {
                i++;
            }
        }
        return s;
    }

    /**
     * True when either side has mode 1 or 2, or has mode 4 with its flag other than 2. For example
     * mode1 4, flag1 2 and mode2 3 give false, while mode2 1 alone gives true.
     */
    public static boolean hasWrapFlag(int flag1, int flag2, int mode1, int mode2) {
        boolean hasFlagStart = (mode1 == 1 || mode1 == 2 || mode1 == 4 && flag1 != 2);
        boolean hasFlagEnd = (mode2 == 1 || mode2 == 2 || mode2 == 4 && flag2 != 2);
        return (hasFlagStart || hasFlagEnd);
    }

    /**
     * Values 0 to 4 map to one higher, and every other value maps to 0; for example 3 gives 4 and
     * 7 gives 0.
     */
    public static int mapCode(int protocol) {
        switch (protocol) {
            case 0x1:
                return 0x2;
            case 0x2:
                return 0x3;
            case 0x3:
                return 0x4;
            case 0x4:
                return 0x5;
            case 0x0:
                return 0x1;
            default:
                return 0x0;
        }
    }

    /**
     * What happens on failure is left to Logger3.failArgument; a true expression does nothing.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            Logger3.failArgument(message);
        }
        return;
    }

    /**
     * The key is checked first, so when both are null the message reports a null key.
     */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }

    /**
     * Zero passes; only values below zero raise the exception with the caller's label.
     */
    public static void checkNonNegative(int number, String message) {
        if (number >= 0) {
            return;
        } else {
            throw new IllegalArgumentException(message + " cannot be negative but was: " + number);
        }
    }

    public static void checkNotNull(Object reference) {
        CommonUtil.checkNotNullWithMessage(reference, "Argument must not be null");
        return;
    }

    public static void checkNotNullWithMessage(Object reference, String message) {
        if (reference != null) {
            return;
        } else {
            Logger3.failNull(message);
        }
        return;
    }

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar) {
        // Returns 0 when the layout manager has no children, when there are no items, or when
        // either view is null.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || (startChild == null || endChild == null)) {
            return 0;
        }
        if (!smoothScrollbar) {
            // Inclusive count of positions, e.g. 3 and 7 give 5.
            return (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1);
        }
        // In smooth mode the extent is the pixel span from the start child's decorated start to
        // the end child's decorated end, capped at the helper's total space.
        int end = helper.getDecoratedEnd(endChild);
        return (Math.min(helper.getTotalSpace(), end - helper.getDecoratedStart(startChild)));
    }

    /**
     * Returns 0 for the same empty cases as the extent. The item count before the first laid-out
     * child (or after the last in reverse layout) becomes the offset, either in items or scaled to
     * pixels.
     */
    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar, boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || (startChild == null || endChild == null)) {
            return 0;
        }

        int minPos = Math.min(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        int maxPos = Math.max(layoutManager.getPosition(startChild), layoutManager.getPosition(endChild));
        // In reverse layout the count is of items after the highest laid-out position: with 50
        // items and maxPos 14 it is 35. Otherwise it is minPos itself, clamped at zero.
        int directedCount = reverseLayout ? Math.max(0, state.getItemCount() - maxPos - 1) : Math.max(0, minPos);
        if (!smoothScrollbar) {
            return directedCount;
        } else {
            // The item count is scaled by the average pixel size of the laid-out items, and the
            // amount the start child sits before the padding is added. Positions 10 to 14 over 500
            // px give 100 px per item; a start child at -30 with padding 0 gives 10 * 100 + 30 =
            // 1030.
            return Math.round(directedCount
                    * ((float) Math.abs(helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild))
                    / (Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1))
                    + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild)));
        }
    }

    /**
     * Without smooth mode the range is the item count. With it, the average laid-out item size is
     * projected over all items: 500 px over 5 items with 50 items gives 5000.
     */
    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbar) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || (startChild == null || endChild == null)) {
            return 0;
        }
        if (!smoothScrollbar) {
            return state.getItemCount();
        }

        int laidOutArea = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);
        int laidOutRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        float averageSizePerItem = (float) laidOutArea / (float) laidOutRange;
        return (int) (averageSizePerItem * state.getItemCount());
    }

    /**
     * Equal characters pass straight through. For different ones, OR 32 folds uppercase ASCII onto
     * lowercase, and subtracting 'a' in unsigned char arithmetic makes anything below 'a' wrap to
     * a large value. Only two characters that fold to the same letter a to z therefore match. For
     * example 'A' and 'a' both give 0 and match, while '@' and '`' fold to 96, which wraps to
     * 65535 and fails the check.
     */
    public static boolean equalsIgnoreCaseAscii(String first, String second) {
        int length = first.length();
        if (first == second) { // same string object
            return true;
        } else if (length != second.length()) {
            return false;
        } else {
            for (int i = 0; i < length; i++) {
                char ch1 = first.charAt(i);
                char ch2 = second.charAt(i);
                if (ch1 != ch2) {
                    char ch3 = (char) (ch1 | 32);
                    ch3 = (char) (ch3 - 97);
                    if (ch3 >= 26 || ch3 != (char) (((ch2 | 32) - 97))) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Assigns the widget to a run group for the given orientation and returns that group. It
     * reuses the source group if the widget's run id already matches it. If the id belongs to
     * another group in the list, the source is merged into that group. For a container, it adopts
     * a child's existing group. Otherwise it creates a new group. The widget is then added and its
     * anchors are followed, so every connected widget joins the same group.
     */
    public static WidgetCluster findOrCreateGroup(LayoutWidget constraintWidget, int orientation, ArrayList list, WidgetCluster source) {
        int groupId;
        if (orientation == 0) {
            groupId = constraintWidget.horizontalRun;
        } else {
            groupId = constraintWidget.verticalRun;
        }

        // A run id of -1 means the widget has no group yet. With a source it falls through and is
        // added to the source; with no source a group is found or created below.
        if (groupId == -1 || source != null && groupId == source.id) {
            if (groupId != -1) {
                return source;
            }
        } else {
            int i = 0;
            while (i < list.size()) {
                WidgetCluster group = (WidgetCluster) list.get(i);
                if (group.id == groupId) {
                    // The source group's widgets are moved into the matching group, and the
                    // emptied source is dropped from the list so only the merged group remains.
                    if (source != null) {
                        source.moveTo(orientation, group);
                        list.remove(source);
                    }
                    source = group;
                    break;
                }
                i++;
            }
        }

        if (source == null) {
            int id;
            if (constraintWidget instanceof WidgetContainer) {
                WidgetContainer layout = (WidgetContainer) constraintWidget;
                int i = 0;
                while (true) {
                    // Looks for the first child of the container that already has a run id for
                    // this orientation, so the container joins its children's group.
                    if (i >= layout.widgetCount) {
                        id = -1;
                        break;
                    }

                    LayoutWidget widget = layout.widgets[i];
                    if (orientation == 0) {
                        if (widget.horizontalRun != -1) {
                            id = widget.horizontalRun;
                            break;
                        }
                    }
                    if (orientation == 1) {
                        if (widget.verticalRun != -1) {
                            id = widget.verticalRun;
                            break;
                        }
                    }
                    i++;
                }

                if (id != -1) {
                    int j = 0;
                    while (j < list.size()) {
                        WidgetCluster group = (WidgetCluster) list.get(j);
                        if (group.id == id) {
                            source = group;
                            break;
                        }
                        j++;
                    }
                }
            }
            if (source == null) {
                // create group for constraint widget
                source = new WidgetCluster();
                source.widgets = new ArrayList();
                source.results = null;
                source.moveToId = -1;
                // Ids come from a class-wide counter that is post-incremented, so each new group
                // gets the next id in creation order.
                source.id = WidgetCluster.count++;
                source.orientation = orientation;
            }

            list.add(source);
        }

        ArrayList widgetList = source.widgets;
        // collectDependents can lead back to a widget already placed; this return ends the walk
        // and prevents endless recursion through cyclic connections.
        if (widgetList.contains(constraintWidget)) {
            return source;
        }

        widgetList.add(constraintWidget);

        if (constraintWidget instanceof GuideWidget) {
            GuideWidget guide = (GuideWidget) constraintWidget;
            int i = 0;
            // A guide whose orientation is 0 walks its anchor with orientation 1, so its
            // dependents are grouped on the other axis.
            if (guide.guideOrientation == 0) {
                i = 1;
            }
            guide.anchor.collectDependents(i, source, list);
        }

        // update this widget's run group value
        int runId = source.id;
        // Horizontal runs follow the left and right anchors, and vertical runs follow top,
        // baseline and bottom. The center anchor is followed for both orientations.
        if (orientation == 0) {
            constraintWidget.horizontalRun = runId;
            constraintWidget.left.collectDependents(orientation, source, list);
            constraintWidget.right.collectDependents(orientation, source, list);
        } else {
            constraintWidget.verticalRun = runId;

            constraintWidget.top.collectDependents(orientation, source, list);
            constraintWidget.baseline.collectDependents(orientation, source, list);
            constraintWidget.bottom.collectDependents(orientation, source, list);
        }
        constraintWidget.center.collectDependents(orientation, source, list);

        return source;
    }

    public static float getEdgeDistance(EdgeEffect params) {
        float distance;
        // EdgeEffect.getDistance exists only from API 31 (S); on older platforms there is no
        // stretch, so 0 is reported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            distance = params.getDistance();
        } else {
            distance = 0.0f;
        }

        return distance;
    }

    public static synchronized boolean isInstantApp(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = CommonUtil.appContext;

        if (cachedContext != null) {
            boolean hasCachedAnswer = instantAppCache != null;
            boolean sameContext = cachedContext == applicationContext;

            if (hasCachedAnswer && sameContext) {
                return instantAppCache.booleanValue();
            }
        }

        // The old answer is cleared before recomputing. On O and later the package manager answers
        // directly; earlier platforms are detected by whether the runtime class can be loaded.
        CommonUtil.instantAppCache = null;
        if (PlatformVersion.isAtLeastO()) {
            instantAppCache = Boolean.valueOf(applicationContext.getPackageManager().isInstantApp());
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                instantAppCache = Boolean.TRUE;
            } catch (ClassNotFoundException notFound) {
                instantAppCache = Boolean.FALSE;
            }
        }

        // The context is stored after the answer is computed, so the next call with the same
        // application context returns the cached value.
        appContext = applicationContext;
        return instantAppCache.booleanValue();
    }

    public static boolean isAsciiLower(char input) {
        return input >= 'a' && input <= 'z';
    }

    public static boolean isAsciiUpper(char input) {
        return input >= 'A' && input <= 'Z';
    }

    public static float onEdgePull(EdgeEffect params, float deltaDistance, float displacement) {
        // From API 31, onPullDistance returns the distance actually consumed. Older platforms call
        // onPull and report the whole delta as consumed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return params.onPullDistance(deltaDistance, displacement);
        } else {
            params.onPull(deltaDistance, displacement);
            return deltaDistance;
        }
    }

    public static CoverArtFrame parseCoverArt(ParsableByteArray data) {
        int atomSize = data.readInt();
        // 1684108385 is the type of the "data" atom
        if (data.readInt() == 1684108385 && atomSize >= 16) {
            // Only the low 24 bits of this word are the type indicator; the top byte is discarded
            // by the mask.
            int flags = 0xffffff & data.readInt();
            String mimeType = null;
            if (flags == 13) {
                mimeType = "image/jpeg";
            } else if (flags == 14) {
                mimeType = "image/png";
            }

            if (mimeType == null) {
                TextUtil.warnValue("Unrecognized cover art flags: ", flags, "MetadataUtil");
                return null;
            } else {
                // The 16 header bytes are size, type, the flags word and these 4 skipped bytes, so
                // the picture is everything after them. For example, an atomSize of 1040 gives
                // 1024 bytes of image.
                data.skipBytes(4);
                int length = atomSize - 16;
                byte[] pictureData = new byte[length];
                data.readBytes(pictureData, 0, length);
                return new CoverArtFrame(mimeType, null, 3, pictureData);
            }
        } else {
            Log.w("MetadataUtil", "Failed to parse cover art attribute");
            return null;
        }
    }

    public static TextFrame parseIndexCount(int type, ParsableByteArray data, String id) {
        int atomSize = data.readInt();
        // At least 22 bytes are needed: 8 for size and type, 10 skipped, then the 2-byte index and
        // 2-byte count.
        if (data.readInt() == 1684108385 && atomSize >= 22) {
            data.skipBytes(10);
            int index = data.readUnsignedShort();
            // An index of 0 counts as a failure. Index 3 with count 12 gives "3/12"; with count 0
            // it gives just "3".
            if (index > 0) {
                String value = NumberText.concat(index, "");
                int count = data.readUnsignedShort();
                if (count > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(value);
                    builder.append("/");
                    builder.append(count);
                    value = builder.toString();
                }

                return new TextFrame(id, null, FixedList.of(value));
            }
        }

        StringBuilder message = new StringBuilder();
        message.append("Failed to parse index/count attribute: ");
        message.append(AtomTypes.toTypeString(type));
        Log.w("MetadataUtil", message.toString());
        return null;
    }

    public static int parseDataInt(ParsableByteArray data) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385) {
            data.skipBytes(8);
            int length = atomSize - 16;
            // The payload is atomSize minus the 16 header bytes and is read as 1, 2 or 3 unsigned
            // bytes. Any other length fails and returns -1.
            if (length == 1) {
                return data.readUnsignedByte();
            }

            if (length == 2) {
                return data.readUnsignedShort();
            }

            if (length == 3) {
                return data.readUnsignedInt24();
            }

            // A 4-byte value is accepted only if its top bit is clear, so it fits a non-negative
            // int; a first byte of 0x80 gives -1.
            if (length == 4 && (data.peekUnsignedByte() & 128) == 0) {
                return data.readUnsignedIntToInt();
            }
        }

        Log.w("MetadataUtil", "Failed to parse data atom to int");
        return -1;
    }

    public static MetadataFrame parseUint8Attribute(int type, String id, ParsableByteArray data, boolean isTextFrame, boolean isBoolean) {
        int value = parseDataInt(data);
        // Boolean attributes clamp positive values to 1, so 5 becomes 1. The failure value -1
        // stays negative and is still rejected below.
        if (isBoolean) {
            value = Math.min(1, value);
        }

        if (value >= 0) {
            MetadataFrame frame;
            if (isTextFrame) {
                frame = new TextFrame(id, null, FixedList.of(Integer.toString(value)));
            } else {
                // Non-text values become a comment entry with the language "und" and the id as its
                // description.
                frame = new CommentEntry("und", id, Integer.toString(value));
            }

            return frame;
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Failed to parse uint8 attribute: ");
            message.append(AtomTypes.toTypeString(type));
            Log.w("MetadataUtil", message.toString());
            return null;
        }
    }

    public static TextFrame parseTextAttribute(int type, ParsableByteArray data, String id) {
        int atomSize = data.readInt();
        if (data.readInt() == 1684108385 && atomSize >= 16) {
            data.skipBytes(8);
            // The text length is the atom size minus the 16 header bytes read or skipped before
            // it.
            String text = data.readString(atomSize - 16);
            return new TextFrame(id, null, FixedList.of(text));
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Failed to parse text attribute: ");
            message.append(AtomTypes.toTypeString(type));
            Log.w("MetadataUtil", message.toString());
            return null;
        }
    }

    /**
     * Clears the half-open range: fromIndex is included and toIndex is not.
     */
    public static final void clearRange(int fromIndex, int toIndex, Object[] array) {
        for (int i = fromIndex; i < toIndex; ++i) {
            array[i] = null;
        }
    }

    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        // false lets the content draw behind the system bars (edge to edge).
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    /**
     * Starts from the existing bundle, or an empty one if there is none. It adds the keyed entries
     * from the mdta bundle, then merges each additional bundle in argument order. If the result
     * has no entries, the builder's metadata is left untouched.
     */
    public static void applyFilters(int trackType, MetadataBundle mdtaMetadata, FormatBuilder formatBuilder, MetadataBundle existingMetadata, MetadataBundle... additionalMetadata) {
        MetadataBundle base;
        if (existingMetadata == null) {
            base = new MetadataBundle();
        } else {
            base = existingMetadata;
        }

        MetadataBundle result = base;
        if (mdtaMetadata != null) {
            FixedListBuilder keyedEntries = FixedList.builder();
            MetadataEntry[] entries = mdtaMetadata.entries;
            int entryCount = entries.length;

            for (int index = 0; index < entryCount; ++index) {
                Class<KeyedMetadataEntry> keyedType = KeyedMetadataEntry.class;
                MetadataEntry entry = entries[index];
                // isAssignableFrom also admits subclasses of KeyedMetadataEntry, so those entries
                // are kept as well.
                if (keyedType.isAssignableFrom(entry.getClass())) {
                    keyedEntries.add(keyedType.cast(entry));
                }
            }

            ListCursor cursor = keyedEntries.build().listIterator(0);

            while (cursor.hasNext()) {
                KeyedMetadataEntry keyed = (KeyedMetadataEntry) cursor.next();
                // This key is kept only for video tracks.
                if (keyed.key.equals("com.android.capture.fps") && trackType != C.TRACK_TYPE_VIDEO) {
                    continue;
                }

                result = result.withEntry(keyed);
            }
        }

        int extraCount = additionalMetadata.length;

        for (int index = 0; index < extraCount; ++index) {
            result = result.withAll(additionalMetadata[index]);
        }

        if (result.entries.length > 0) {
            formatBuilder.metadata = result;
        }
    }

    public static void setLogSessionId(MediaFormat format, LogSessionId sessionId) {
        // A session id equal to the NONE constant leaves the format unchanged.
        if (!LogSessionId.LOG_SESSION_ID_NONE.equals(sessionId)) {
            format.setString("log-session-id", sessionId.getStringId());
        }
    }

    public static final String joinCollection(Object[] array, int offset, int length, BaseCollection self) {
        // The capacity is only a starting estimate of about three characters per element plus the
        // brackets.
        StringBuilder builder = new StringBuilder(length * 3 + 2);
        builder.append("[");

        for (int index = 0; index < length; ++index) {
            if (index > 0) {
                builder.append(", ");
            }

            Object element = array[offset + index];
            // An element that is the collection itself prints as "(this Collection)" instead of
            // recursing, so a collection holding itself cannot loop forever.
            if (element == self) {
                builder.append("(this Collection)");
            } else {
                builder.append(element);
            }
        }

        builder.append("]");
        return builder.toString();
    }

    /**
     * Mirrors toUpperAscii: the input is returned as is when it has no uppercase ASCII. Otherwise
     * OR 32 sets the case bit from the first uppercase letter on, so "ABc" becomes "abc".
     */
    public static String toLowerAscii(String input) {
        int inputLength = input.length();
        int i = 0;

        while (i < inputLength) {
            char current = input.charAt(i);

            if (!isAsciiUpper(current)) {
                i = i + 1;
            } else {
                // lower-case every remaining upper-case ASCII letter
                char[] chars = input.toCharArray();

                while (true) {
                    while (i < inputLength) {
                        char newChar = chars[i];
                        if (isAsciiUpper(newChar)) {
                            newChar = (char) (newChar | 32);
                        }

                        chars[i] = newChar;
                        i += 1;
                    }

                    return String.valueOf(chars);
                }
            }
        }
        return input;
    }
}
