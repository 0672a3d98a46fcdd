package unnamed;

/** Stands in for media3's Atom.getAtomTypeString, as CommonUtil's metadata parsers call it. Called members only. */
public final class AtomTypes {

    public static String toTypeString(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF)
                + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }
}
