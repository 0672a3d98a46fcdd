/*
 * Key type whose instances are all equal to each other, with a fixed hash code to match; INSTANCE
 * is the shared one.
 */
package unnamed;

public final class SingletonKey {

    public static final SingletonKey INSTANCE = new SingletonKey();

    static {
        IntValues.of(1);
        IntValues.of(2);
        IntValues.of(3);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && getClass() == o.getClass()) {
            SingletonKey that = (SingletonKey) o;

            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return 29791;
    }

}
