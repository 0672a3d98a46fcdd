package unnamed;

/** Set in the ProgFetch runtime, it sends quality choices to Home instead of ProgFetch's own dialog. */
public final class QualityRequestHandler {
}
