package unnamed;

// Stand-in for the text shadow style that TextStyle holds and shares (it names no member of it).
public final class ShadowStyle {
}
