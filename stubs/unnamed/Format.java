package unnamed;

// Stand-in for media3's Format, as library branches of TaskDispatcher name it (called members only).
public class Format {
}
