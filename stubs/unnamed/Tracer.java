package unnamed;

/** Stands in for the trace marker that Logger2.measureView (a copied library measure helper) calls. Called members only. */
public final class Tracer {

    public static void mark() {
    }
}
