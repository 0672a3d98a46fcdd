package androidx.media3.transformer;

/** Stands in for media3-transformer's VideoEncoderSettings (not served): the builder members the app calls. */
public final class VideoEncoderSettings {
    public static final class Builder {
        public Builder setBitrate(int bitrate) {
            return this;
        }

        public VideoEncoderSettings build() {
            return new VideoEncoderSettings();
        }
    }
}
