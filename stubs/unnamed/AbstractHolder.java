package unnamed;

// Stand-in for the library base class of BaseHolder, an R8 static-init holder (it names no member of it).
public abstract class AbstractHolder {
}
