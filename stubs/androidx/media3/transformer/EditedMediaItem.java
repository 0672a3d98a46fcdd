/*
 * Apart from the frame-rate check, these setters drop values that media3's builder keeps.
 */
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

/** Stands in for media3-transformer's EditedMediaItem (not served): the builder members the app calls. */
public final class EditedMediaItem {
    public static final class Builder {
        public Builder(MediaItem mediaItem) {
        }

        public Builder setRemoveVideo(boolean removeVideo) {
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            if (frameRate <= 0) {
                throw new IllegalArgumentException();
            }
            return this;
        }

        public Builder setEffects(Effects effects) {
            return this;
        }

        public EditedMediaItem build() {
            return new EditedMediaItem();
        }
    }
}
