package unnamed;

// Stand-in for media3's Extractor, the element type of the arrays qw0 (ExtractorsFactory) returns.
public interface nw0 {
}
