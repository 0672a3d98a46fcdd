package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import android.graphics.Bitmap;
import androidx.media3.common.Format;

public interface BitmapConsumer {
    void accept(Bitmap bitmap, Format format);
}
