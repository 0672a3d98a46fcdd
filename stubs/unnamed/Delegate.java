package unnamed;

// Stand-in for the library interface that AbstractDelegate implements (it names no member of it).
public interface Delegate {
}
