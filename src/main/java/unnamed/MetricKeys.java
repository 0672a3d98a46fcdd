/*
 * Holds one shared metric key made from string and 64-bit integer kinds.
 */
package unnamed;

public abstract class MetricKeys {
   public static final MetricKey ZERO_KEY = new MetricKey(ValueKind.STRING, ValueKind.INT64, 0L);
}
