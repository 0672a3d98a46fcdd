/*
 * Holds a version, a flags int, a millisecond timestamp and a byte size, and saves or loads them
 * as one 24-byte binary record: two big-endian ints followed by two big-endian longs. read and
 * write must keep the same field order, since the record carries no field names. equals and
 * hashCode use all four fields, so a stamp read back from a file equals the one that wrote it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public final class FileStamp {
    public final int version;
    public final int flags;
    public final long timestampMillis;
    public final long sizeBytes;

    public FileStamp(int version, int flags, long timestampMillis, long sizeBytes) {
        this.version = version;
        this.flags = flags;
        this.timestampMillis = timestampMillis;
        this.sizeBytes = sizeBytes;
    }

    public static FileStamp read(File f) throws IOException {
        // A file shorter than 24 bytes makes DataInputStream throw EOFException;
        // try-with-resources still closes the stream.
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            int v = in.readInt();
            int flg = in.readInt();
            long ts = in.readLong();
            long sz = in.readLong();
            return new FileStamp(v, flg, ts, sz);
        }
    }

    public void write(File f) throws IOException {
        // The return value of delete is not checked, so a file that does not exist yet is fine.
        f.delete();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            out.writeInt(version);
            out.writeInt(flags);
            out.writeLong(timestampMillis);
            out.writeLong(sizeBytes);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof FileStamp))
            return false;
        FileStamp other = (FileStamp) obj;
        return (flags == other.flags) && (timestampMillis == other.timestampMillis) && (version == other.version) && (sizeBytes == other.sizeBytes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(flags, timestampMillis, version, sizeBytes);
    }
}
