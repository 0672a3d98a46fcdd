/*
 * Writes a client-info value into an encoder context as two fields: a fixed Android Firebase
 * client type and the wrapped Android client info.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
   public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
   public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");
   public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");

   @Override
   public final void encode(Object value, Object context) throws IOException {
      ClientInfoData clientInfoData = (ClientInfoData) value;
      ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
      AndroidInfo androidInfo = (AndroidInfo) clientInfoData;
      // A null value throws NullPointerException here, before any field is written.
      androidInfo.getClass();
      objectEncoderContext.add(clientTypeKey, ClientType.ANDROID_FIREBASE);
      objectEncoderContext.add(androidClientInfoKey, androidInfo.androidClientInfo);
   }
}
