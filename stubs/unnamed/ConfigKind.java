package unnamed;

// Stand-in for the library enum that ConfigAnnotation's value has as its type (it names no constant of it).
public enum ConfigKind {
}
