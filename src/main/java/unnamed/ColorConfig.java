/*
 * Holds two values (current and target), two bounds (min and max) and a flags word that matches()
 * uses to pick which value-against-bound comparisons must hold.
 */
package unnamed;

import android.graphics.Color;

public final class ColorConfig {
    public int current;
    public int flags;
    public int max;
    public int min;
    public int target;

    /**
     * Both bounds start at -1, and the other three fields come from Color.parseColor.
     */
    public ColorConfig() {
        this.flags = Color.parseColor("#1E88E5");
        this.min = -1;
        this.max = -1;
        this.current = Color.parseColor("#1B1B1B");
        this.target = Color.parseColor("#6B6B6B");
    }

    /**
     * Leaves every field at zero, so flags selects no comparison and matches() returns true.
     */
    public ColorConfig(int unusedMarker) {
    }

    /**
     * Each 3-bit group of {@code flags} selects which outcomes (1 = greater, 2 = equal, 4 = less)
     * are accepted for one comparison; an empty group skips that comparison.
     */
    public boolean matches() {
        int flags = this.flags;
        int order = 2;
        // The groups sit at bits 0, 4, 8 and 12 and test current/min, current/max, target/min and
        // target/max in that order. For example, flags 0x3 with current 5 and min 3 gives outcome
        // 1, which passes.
        if ((flags & 7) != 0) {
            int current = this.current;
            int min = this.min;
            if (((current > min ? 1 : current == min ? 2 : 4) & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x70) != 0) {
            int current = this.current;
            int max = this.max;
            if (((current > max ? 1 : current == max ? 2 : 4) << 4 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x700) != 0) {
            int target = this.target;
            int min = this.min;
            if (((target > min ? 1 : target == min ? 2 : 4) << 8 & flags) == 0) {
                return false;
            }
        }
        if ((flags & 0x7000) != 0) {
            int target = this.target;
            int max = this.max;
            if (target > max) {
                order = 1;
            } else if (target != max) {
                order = 4;
            }
            if ((order << 12 & flags) == 0) {
                return false;
            }
        }
        return true;
    }
}
