/*
 * Combines several message-type factories into one: a type counts as supported when any member
 * supports it, and its info comes from the first member in array order that supports it.
 */
package unnamed;

/**
 * A composite factory that delegates to the first factory supporting a message type.
 */
public final class CompositeMessageFactory implements MessageTypeFactory {
  /**
   * Members are checked in array order, so an earlier factory wins when several support the same
   * type; the array must be set before either method is called.
   */
  public MessageTypeFactory[] factories;

  @Override
  public final boolean isSupported(Class messageType) {
    for (MessageTypeFactory factory : factories) {
      if (factory.isSupported(messageType)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final MessageTypeInfo messageInfoFor(Class messageType) {
    for (MessageTypeFactory factory : factories) {
      if (factory.isSupported(messageType)) {
        return factory.messageInfoFor(messageType);
      }
    }
    // Reached only when no member supports the type; null is returned after Checks.fail.
    Checks.fail("No factory is available for message type: ".concat(messageType.getName()));
    return null;
  }

}
