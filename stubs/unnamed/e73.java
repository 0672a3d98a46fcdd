package unnamed;

// Stand-in for the library base class of IntFunction (its int constructor only).
public class e73 {
    public e73(int value) {
    }
}
