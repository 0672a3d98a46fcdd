/*
 * Defines a range endpoint that wraps a Comparable value and orders it against other endpoints. An
 * argument that is one of the Endpoints sentinels compares as lowest or highest; any other
 * argument compares by value, then by endpoint type. equals and compareTo both go through
 * compareEndpoint, while containment, bound text and hashing are left to subclasses.
 */
package unnamed;

import java.io.Serializable;

public abstract class Endpoint implements Comparable, Serializable {

    public final Comparable value;

    public Endpoint(Comparable value) {
        this.value = value;
    }

    public int compareEndpoint( final Endpoint that) {
        if (that == Endpoints.BELOW_ALL) {
            return 1;
        }
        if (that == Endpoints.ABOVE_ALL) {
            return -1;
        }

        Comparable thatValue = that.value;

        int valueComp = NaturalOrdering.flags;
        
        valueComp = value.compareTo(
                thatValue
        );

        // Only equal values fall through; e.g. value 5 with a non-Above this and an Above that
        // gives Boolean.compare(false, true) = -1.
        if (valueComp != 0) {
            return valueComp;
        }
        
        // Equal values: order by endpoint type.
        return Boolean.compare(
                this instanceof AboveEndpoint,
                that instanceof AboveEndpoint
        );
    }

    public Comparable getValue() {
        return value;
    }

    @Override
    public final boolean equals(
        Object obj
    ) {
        if (!( obj instanceof Endpoint )) {
            return false;
        }

        Endpoint endpoint =
            (Endpoint) obj;

        // Values whose compareTo rejects the other's type make the endpoints unequal instead of
        // throwing.
        try {
            return (
                    compareEndpoint(endpoint) == 0
            );
        } catch (ClassCastException e) {
            return false;
        }
    }

    public abstract boolean isInside(Comparable testValue);
    public abstract void describeLower(StringBuilder sb);
    public abstract void describeUpper(StringBuilder sb);
    @Override
    public abstract int hashCode();
    @Override
    public int compareTo( Object that) {
        return compareEndpoint((Endpoint) that);
    }
}
