package unnamed;

// Stand-in for the Provider interface (javax.inject) that ScopedProvider (Dagger's DoubleCheck) implements and wraps.
public interface lo2 {
    Object get();
}
