/*
 * Key value whose two int fields are always zero, so every instance equals every other and all
 * share one hash code.
 */
package unnamed;

public final class EmptyKey {

    public static final int NONE;

    public final int first;
    public final int second;

    static {
        NONE = 0;
        MediaUtil.keyOf(0);
        MediaUtil.keyOf(1);
        MediaUtil.keyOf(2);
        MediaUtil.keyOf(3);
    }

    /**
     * The builder argument is never read; both fields are fixed at zero.
     */
    public EmptyKey(EmptyKeyBuilder singletonMarker) {
        this.first = 0;
        this.second = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof EmptyKey) {
            EmptyKey clubKey = (EmptyKey) other;
            return first == clubKey.first && second == clubKey.second;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With both fields zero this is ((16337 + 0) * 31 + 0) * 31 = 15699857 for every instance.
        return ((0x3fd1 + first) * 31 + second) * 31;
    }

}
