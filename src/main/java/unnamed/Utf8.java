package unnamed;

/**
 * Computes the length of the UTF-8 encoded form of strings.
 */
public abstract class Utf8 {
  public static final sp stringCoder = rm3.e && rm3.d && !r6.a()
      ? new en3(1)
      : new en3(0);

  /**
   * Returns the number of bytes in the UTF-8-encoded form of {@code string}.
   *
   * @throws gn3 if the string contains an unpaired surrogate
   * @throws IllegalArgumentException if the encoded length does not fit in an int
   */
  public static int utf8Length(
      String string) {
    // fast path assumes ASCII, resulting in one pass through the string.
    int result = string.length();
    int i = 0;
    // Leading ASCII chars are one byte each, already counted in result.
    while (i < result && string.charAt(i) < 0x80) {
      ++i;
    }

    while (i < string.length()) {
      char stringChar = string.charAt(i);
      if (stringChar < 0x800) { // at most two bytes
        // Shift binds looser than minus, so this is (127 - c) >>> 31: 1 for c above 127, else 0.
        result += 127 - stringChar >>> 31; // adds 1 for a non-ASCII char
        i++;
      } else {
        int sequenceEnd = string.length();
        for (; i < sequenceEnd; ++i) {
          stringChar = string.charAt(i);
          if (stringChar < 0x800) { // at most two bytes
            result += 127 - stringChar >>> 31; // adds 1 for a non-ASCII char
          } else {
            // Three bytes in total. For a surrogate pair this adds 2 and skips the low half, so 2
            // chars give 4 bytes.
            result += 2;
            if (0xD800 <= stringChar && stringChar <= 0xDFFF) {
              // a surrogate must start a valid pair, which is skipped as a whole
              if (Character.codePointAt(string, i) < (1 << 16)) {
                throw new gn3(i, sequenceEnd);
              }
              ++i;
            }
          }
        }
        break;
      }
    }

    // An overflowed sum wraps below the char count.
    if (result < string.length()) { // the int sum overflowed
      throw new IllegalArgumentException(
          "UTF-8 length does not fit in int: " + (result + (1L << 32)));
    }
    return result;
  }

}
