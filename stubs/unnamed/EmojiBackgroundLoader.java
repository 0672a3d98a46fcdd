package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import android.content.Context;

public class EmojiBackgroundLoader {
    public Context context;
}
