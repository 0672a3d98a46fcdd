/*
 * Builder setters ignore their arguments here; media3's real builder keeps the requested settings.
 */
package androidx.media3.transformer;

import android.content.Context;

/** Stands in for media3-transformer's DefaultEncoderFactory (not served): the builder members the app calls. */
public final class DefaultEncoderFactory {
    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setRequestedVideoEncoderSettings(VideoEncoderSettings settings) {
            return this;
        }

        public Builder setRequestedAudioEncoderSettings(AudioEncoderSettings settings) {
            return this;
        }

        public Builder setEnableFallback(boolean enableFallback) {
            return this;
        }

        public DefaultEncoderFactory build() {
            return new DefaultEncoderFactory();
        }
    }
}
