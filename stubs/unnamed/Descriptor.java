package unnamed;

/** Stands in for the named descriptor that Logger2.logRecord (a copied library log helper) prints. Called members only. */
public interface Descriptor {
    String getName();
}
