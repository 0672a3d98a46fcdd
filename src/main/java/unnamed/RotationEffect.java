package unnamed;

import androidx.media3.common.Effect;

/** Video effect of the outro export: frames turned by degrees, in [0, 360). */
public final class RotationEffect implements Effect {
    public final float degrees;

    public RotationEffect(float degrees) {
        this.degrees = degrees;
    }
}
