/*
 * Value object pairing an Android Context with optional HermeticOverrides; equality, hashing and
 * toString all use both, and a null overrides field equals only another null one.
 */
package unnamed;

import android.content.Context;

public final class FlagsContext {
  public final Context context;
  public final HermeticOverrides hermeticFileOverrides;

  public FlagsContext(Context context, HermeticOverrides hermeticFileOverrides) {
    this.context = context;
    this.hermeticFileOverrides = hermeticFileOverrides;
  }

  @Override
  public boolean equals(Object o) {
    if (o != this) {
      if (o instanceof FlagsContext) {
        FlagsContext other = (FlagsContext) o;
        // context must be non-null: a null context throws NullPointerException here and in
        // hashCode and toString.
        if (context.equals(other.context)) {
          HermeticOverrides otherOverrides = other.hermeticFileOverrides;
          HermeticOverrides overrides = this.hermeticFileOverrides;
          if (overrides == null ? otherOverrides == null : overrides.equals(otherOverrides)) {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int i = context.hashCode() ^ 0xf4243;
    HermeticOverrides overrides = this.hermeticFileOverrides;
    // Multiplication binds before XOR, so the result is overridesHash ^ ((contextHash ^ 0xf4243) *
    // 1000003), with a null overrides field contributing 0.
    return (overrides == null ? 0 : overrides.hashCode()) ^ i * 1000003;
  }

  @Override
  public String toString() {
    String s = context.toString();
    int length = s.length();
    String s1 = String.valueOf(hermeticFileOverrides);
    // 45 is the length of the two fixed labels, 21 for the prefix and 24 for the middle; the extra
    // 1 leaves room for the closing brace, and String.valueOf turns null overrides into "null".
    int i = length + 45 + s1.length();
    StringBuilder builder = new StringBuilder(i + 1);
    TextAppender.appendAll(builder, "FlagsContext{context=", s, ", hermeticFileOverrides=", s1);
    return builder.append("}").toString();
  }
}
