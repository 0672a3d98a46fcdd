package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import android.view.SurfaceView;

public interface SurfaceBinder {
    void attach(SurfaceView view, CameraSession session);
}
