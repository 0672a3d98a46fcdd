/*
 * Frame-sink interface in which every default method throws UnsupportedOperationException. An
 * implementation must override each operation it supports, such as the surface, bitmap drawing,
 * frame signalling and finishing, because calling one it does not override fails at runtime.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.Surface;

public interface VideoFrameSink {
    default EncoderHandle getEncoder() {
        throw new UnsupportedOperationException();
    }

    default int getFrameCount() {
        throw new UnsupportedOperationException();
    }

    default Surface getSurface() {
        throw new UnsupportedOperationException();
    }

    default int drawBitmap(Bitmap bitmap, FrameTransform transform) {
        throw new UnsupportedOperationException();
    }

    default void finish() {
        throw new UnsupportedOperationException();
    }

    default boolean isReady() {
        throw new UnsupportedOperationException();
    }

    default boolean signalFrame(long timestamp) {
        throw new UnsupportedOperationException();
    }
}
