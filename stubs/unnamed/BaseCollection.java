package unnamed;

/** Stands in for Guava's ImmutableCollection, whose toString CommonUtil.joinCollection copies. Called members only. */
public abstract class BaseCollection {
}
