/*
 * The mime-type and encoder-factory setters drop their arguments, and start() never reads the item
 * or path. media3's Transformer uses them to write the export.
 */
package androidx.media3.transformer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for media3-transformer's Transformer, which is not served. No encoder is available
 * here, so an export reports ERROR_CODE_ENCODER_INIT_FAILED to the listeners on the looper the
 * transformer was built on; cancel() drops a report not yet delivered.
 */
public final class Transformer {
    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {
        }

        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {
        }
    }

    public static final class Builder {
        private final List<Listener> listeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder setVideoMimeType(String videoMimeType) {
            return this;
        }

        public Builder setAudioMimeType(String audioMimeType) {
            return this;
        }

        public Builder setEncoderFactory(DefaultEncoderFactory encoderFactory) {
            return this;
        }

        public Builder addListener(Listener listener) {
            listeners.add(listener);
            return this;
        }

        public Transformer build() {
            // This needs a looper on the building thread; media3 falls back to the main looper.
            return new Transformer(new ArrayList<>(listeners), new Handler(Looper.myLooper()));
        }
    }

    private final List<Listener> listeners;
    private final Handler handler;
    private boolean cancelled;

    private Transformer(List<Listener> listeners, Handler handler) {
        this.listeners = listeners;
        this.handler = handler;
    }

    public void start(EditedMediaItem editedMediaItem, String path) {
        handler.post(() -> {
            if (cancelled) {
                return;
            }
            ExportException error = new ExportException("No encoder available", ExportException.ERROR_CODE_ENCODER_INIT_FAILED);
            for (Listener listener : listeners) {
                listener.onError(new Composition(), new ExportResult(), error);
            }
        });
    }

    public void cancel() {
        cancelled = true;
    }
}
