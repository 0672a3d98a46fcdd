/*
 * Stateless value: any two RateLimit instances are equal and share one fixed hash code, so they
 * are interchangeable as map keys, and toString always returns the same constant description.
 */
package unnamed;

public final class RateLimit {

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof RateLimit)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return -881917692;
    }

    @Override
    public String toString() {
        return "RateLimit{limiterKey=APP_FOREGROUND_ONE_PER_DAY_LIMITER_KEY, limit=1, timeToLiveMillis=86400000}";
    }
}
