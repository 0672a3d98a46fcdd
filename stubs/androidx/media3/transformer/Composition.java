package androidx.media3.transformer;

/** Stands in for media3-transformer's Composition (not served): the listeners' first argument. */
public final class Composition {
}
