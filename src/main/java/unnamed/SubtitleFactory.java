/*
 * One class implements many small interfaces with pass-through or fixed behaviour:
 * byte-array-to-InputStream conversion, byte copying and writing, an Executor lookup, and subtitle
 * checks keyed on a format's MIME type. Only G and toString branch on kind, and the KIND_
 * constants are preset instances of kinds 1 to 7.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class SubtitleFactory implements z10, po, vq, lr, k20, fc2, ic3, bm0, tw0, f91 {
    public static SubtitleFactory instance;
    public final int kind;

    public SubtitleFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The zr argument is not read; choosing this constructor fixes kind at 13.
     */
    public SubtitleFactory(zr marker) {
        kind = 13;
    }

    public static final SubtitleFactory KIND_1 = new SubtitleFactory(1);
    public static final SubtitleFactory KIND_2 = new SubtitleFactory(2);
    public static final SubtitleFactory KIND_3 = new SubtitleFactory(3);
    public static final SubtitleFactory KIND_4 = new SubtitleFactory(4);
    public static final SubtitleFactory KIND_5 = new SubtitleFactory(5);
    public static final SubtitleFactory KIND_6 = new SubtitleFactory(6);
    public static final SubtitleFactory KIND_7 = new SubtitleFactory(7);

    @Override
    public final void u(Object obj) {
    }

    // Identity function: returns its argument unchanged.
    @Override
    public Object apply(Object obj) {
        return obj;
    }

    @Override
    public Object G() {
        // Kind 16 gives a new ArrayDeque and any other kind a new LinkedHashMap, so each call
        // returns a fresh empty container.
        switch (kind) {
            case 16:
                return new ArrayDeque();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public final Object k(byte[] data) {
        return new ByteArrayInputStream(data);
    }

    @Override
    public final Class a() {
        return InputStream.class;
    }

    @Override
    public long d(long value) {
        return value;
    }

    @Override
    public int E(u1 output, int length, Object value, int position) {
        // Writes length bytes of value, starting at position, through output.o and returns the
        // position just past them. For example, position 10 and length 5 give 15. The cast throws
        // if value is not a byte[].
        output.o((byte[]) value, position, length);
        return position + length;
    }

    @Override
    public final byte[] b(byte[] data, int offset, int length) {
        // The end index is offset + length, so offset 2 and length 3 copy bytes 2 to 4. A range
        // running past the end is padded with zeros.
        return Arrays.copyOfRange(data, offset, length + offset);
    }

    @Override
    public final void c(mq1 snapshotApplyResult, zk1 handler) {
    }

    @Override
    public final File h(mq1 source) {
        return null;
    }

    // Current wall-clock time in nanoseconds, with millisecond precision.
    public final long nanoTime() {
        return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis());
    }

    @Override
    public final int p(l61 format) {
        // Returns 1 for the first four types and 2 for the other five; a null or unlisted type is
        // logged and gives 0. p, e and j list the same nine types, so they must change together.
        String mimeType = format.p;
        if (mimeType != null) {
            switch (mimeType) {
                case "text/x-ssa":
                case "text/vtt":
                case "application/x-subrip":
                case "application/ttml+xml":
                    return 1;
                case "application/x-mp4-vtt":
                case "application/x-quicktime-tx3g":
                case "application/pgs":
                case "application/dvbsubs":
                case "application/vobsub":
                    return 2;
            }
        }
        Logger3.l(StringUtils.g("Unsupported MIME type: ", mimeType));
        return 0;
    }

    @Override
    public final boolean e(l61 format) {
        String mimeType = format.p;
        // Objects.equals makes a null MIME type return false rather than throw.
        return Objects.equals(mimeType, "text/x-ssa") || Objects.equals(mimeType, "text/vtt") || Objects.equals(mimeType, "application/x-mp4-vtt") || Objects.equals(mimeType, "application/x-subrip") || Objects.equals(mimeType, "application/x-quicktime-tx3g") || Objects.equals(mimeType, "application/pgs") || Objects.equals(mimeType, "application/vobsub") || Objects.equals(mimeType, "application/dvbsubs") || Objects.equals(mimeType, "application/ttml+xml");
    }

    @Override
    public final kc3 j(l61 format) {
        String mimeType = format.p;
        // format.s goes only to the SSA, tx3g, DVB and VobSub decoders. A null or unlisted type is
        // logged and returns null.
        List data = format.s;
        if (mimeType != null) {
            switch (mimeType) {
                case "text/x-ssa":
                    return new d93(data);
                case "text/vtt":
                    return new kd3(2);
                case "application/x-mp4-vtt":
                    return new i82(0);
                case "application/x-subrip":
                    return new yb3();
                case "application/x-quicktime-tx3g":
                    return new kk3(data);
                case "application/pgs":
                    return new v23(22);
                case "application/dvbsubs":
                    return new c20(data);
                case "application/vobsub":
                    return new gs3(data);
                case "application/ttml+xml":
                    return new gk3();
            }
        }
        Logger3.l(StringUtils.g("Unsupported MIME type: ", mimeType));
        return null;
    }

    @Override
    public final Object m(RequestConfig container) {
        // Looks up the Executor registered under a jp2 key built from kl3 and Executor. getClass()
        // throws NullPointerException on a null result before the cast.
        Object executor = container.i(new jp2(kl3.class, Executor.class));
        executor.getClass();
        return new wt0((Executor) executor);
    }

    @Override
    public final String toString() {
        // Only kind 28 has a fixed name; every other kind uses Object's default.
        switch (kind) {
            case 28:
                return "IdentityFunction";
        }
        return super.toString();
    }
}
