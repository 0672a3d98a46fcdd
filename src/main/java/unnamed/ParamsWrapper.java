/*
 * Thin subclass that only passes its params to ParamsWrapperBase.
 */
package unnamed;

public final class ParamsWrapper extends ParamsWrapperBase {

    public ParamsWrapper(WrapperParams params) {
        super(params);
    }
}
