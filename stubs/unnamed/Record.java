package unnamed;

/** Stands in for the named record that Logger2.logRecord (a copied library log helper) prints. Called members only. */
public final class Record {
    public String name;
}
