/*
 * Message type with label and version strings whose dispatch answers numbered requests for its
 * metadata, new instances, the shared default instance and a parser. The default instance is
 * registered with the base class when the class loads.
 */
package unnamed;

public final class VersionedMessage extends ProtoMessageBase {
   private static final VersionedMessage defaultInstance = new VersionedMessage();
   private int bitField0_;
   private static volatile MessageParser parser;
   private String label_ = "";
   private String version_ = "";

   static {
      ProtoMessageBase.registerDefaultInstance(VersionedMessage.class, defaultInstance);
   }

   @Override
   public final Object dispatch(int method) {
      Object result;
      // Cases are offset by one: method 1 gives byte 1, 3 the message info, 4 a new instance, 5 an
      // info factory, 6 the default instance and 7 the parser; 2 and every other value reach throw
      // null, a NullPointerException.
      switch(method - 1) {
      case 0:
         result = (byte) 1;
         break;
      case 2:
         Object[] fields = new Object[]{"", "", ""};
         VersionedMessage instance = defaultInstance;
         return new RawMessageInfo(instance, "", fields);
      case 3:
         result = new VersionedMessage();
         break;
      case 4:
         return new MessageInfoFactory(defaultInstance);
      case 5:
         result = defaultInstance;
         break;
      case 6:
         MessageParser current = parser;
         // The parser is built once under the class lock; the volatile field lets the unlocked
         // first read see a fully built parser.
         if (current == null) {
            synchronized(VersionedMessage.class) {
               current = parser;
               if (current == null) {
                  current = new DefaultParser(defaultInstance);
                  parser = current;
               }
            }
         }

         return current;
      default:
         throw null;
      }

      return result;
   }

   public final String getLabel() {
      return this.label_;
   }
}
