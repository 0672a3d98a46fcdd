/*
 * Lists dismissal kinds with fixed integer codes exposed through CodedValue.getCode; code 0 is the
 * unknown kind.
 */
package unnamed;

public enum DismissType implements CodedValue {
  UNKNOWN_DISMISS_TYPE(0),
  AUTO(1),
  CLICK(2),
  SWIPE(3);

  public final int code;

  DismissType(int code) {
    this.code = code;
  }

  @Override
  public int getCode() {
    return this.code;
  }

}
