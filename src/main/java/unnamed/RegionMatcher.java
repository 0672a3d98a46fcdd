/*
 * Yes-or-no test on a rectangle given by its four edges and flags.
 */
package unnamed;

public interface RegionMatcher {
   boolean matches(int left, int top, int right, int bottom, int flags);
}
