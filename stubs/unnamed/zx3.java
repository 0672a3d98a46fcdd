package unnamed;

// Stand-in for the Play Core logger that PhoneskyVerificationUtils holds (its tag constructor only).
public final class zx3 {
    public zx3(String tag) {
    }
}
