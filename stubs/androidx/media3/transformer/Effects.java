package androidx.media3.transformer;

import androidx.media3.common.Effect;
import androidx.media3.common.audio.AudioProcessor;

import java.util.List;

/** Stands in for media3-transformer's Effects (not served): the audio processors and video effects of one item. */
public final class Effects {
    public Effects(List<AudioProcessor> audioProcessors, List<Effect> videoEffects) {
    }
}
