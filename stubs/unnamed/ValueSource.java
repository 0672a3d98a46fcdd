package unnamed;

// Stand-in for the library value source that TimedValue holds (it names no member of it).
public interface ValueSource {
}
