package unnamed;

/**
 * Abstract holder for a shared logger; it declares no instance members.
 */
public abstract class PhoneskyVerificationUtils {

    /** Logger for this class. */
    public static final zx3 logger = new zx3("PhoneskyVerificationUtils");

}
