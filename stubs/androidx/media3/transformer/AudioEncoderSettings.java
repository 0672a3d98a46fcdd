package androidx.media3.transformer;

/** Stands in for media3-transformer's AudioEncoderSettings (not served): the builder members the app calls. */
public final class AudioEncoderSettings {
    public static final class Builder {
        public Builder setBitrate(int bitrate) {
            return this;
        }

        public AudioEncoderSettings build() {
            return new AudioEncoderSettings();
        }
    }
}
