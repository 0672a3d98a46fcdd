package unnamed;

// Stand-in for a library internal that a library branch of TaskDispatcher names (called members only).
import java.util.ArrayList;
import java.util.List;

public class FrozenList extends ArrayList<Object> {
    public static FrozenList copyOf(List<?> list) {
        FrozenList copy = new FrozenList();
        copy.addAll(list);
        return copy;
    }
}
