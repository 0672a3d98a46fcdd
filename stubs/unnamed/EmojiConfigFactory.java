package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import android.content.Context;

public final class EmojiConfigFactory {
    public static EmojiConfig create(Context context) {
        return null;
    }
}
