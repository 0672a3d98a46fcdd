package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import android.view.ViewGroup;

public class AnimationEndHandler {
    public ViewGroup container;
}
