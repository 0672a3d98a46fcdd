/*
 * Wraps a source using only the behaviour inherited from BaseWrapper.
 */
package unnamed;

public final class PassThroughWrapper extends BaseWrapper {
    public PassThroughWrapper(final Wrappable source) {
        super(source);
    }
}
