package unnamed;

import androidx.media3.common.Effect;

/** Video effect of the outro export: frames fitted into width x height over a solid background colour. */
public final class BackgroundEffect implements Effect {
    public final int width;
    public final int height;
    public final int color;

    public BackgroundEffect(int width, int height, int color) {
        this.width = width;
        this.height = height;
        this.color = color;
    }
}
