/*
 * Holds one shared static integer constant, initialized to zero.
 */
package unnamed;

public abstract class BaseHolder extends AbstractHolder {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }
}
