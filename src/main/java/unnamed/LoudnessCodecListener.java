/*
 * Loudness codec update listener that returns the offered parameter bundle unchanged, so the
 * controller's proposed settings are left as they are.
 */
package unnamed;

import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.os.Bundle;

public final class LoudnessCodecListener implements LoudnessCodecController.OnLoudnessCodecUpdateListener {
   @Override
   public final Bundle onLoudnessCodecUpdate(MediaCodec codec, Bundle parameters) {
      return parameters;
   }
}
