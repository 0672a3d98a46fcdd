/*
 * Each instance copies five ints of a ColorConfig into named colour fields once, in the
 * constructor.
 */
package unnamed;

/** The colours ProgFetch's screens use. */
public final class ThemeColors {
    /**
     * DEFAULT takes whatever values a ColorConfig built with its no-argument constructor holds.
     */
    public static final ThemeColors DEFAULT = new ThemeColors(new ColorConfig());
    public final int primary;
    public final int primaryDark;
    public final int surface;
    public final int accent;
    public final int accentText;

    public ThemeColors(ColorConfig colors) {
        this.primary = colors.flags;
        this.primaryDark = colors.min;
        this.surface = colors.max;
        this.accent = colors.current;
        this.accentText = colors.target;
    }
}
