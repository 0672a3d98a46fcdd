/*
 * Final subclass of e73 that only passes its int to the superclass constructor.
 */
package unnamed;

public final class IntFunction extends e73 {

    public IntFunction(int value) {
        super(value);
    }

}
