/*
 * Writes a throwable record into an encoder context as five named fields: type, reason, frames,
 * the cause and an overflow count.
 */
package unnamed;

import java.io.IOException;

public final class ThrowableEncoder implements ObjectEncoder {
   public static final ThrowableEncoder INSTANCE = new ThrowableEncoder();
   public static final FieldDescriptor typeKey = FieldDescriptor.of("type");
   public static final FieldDescriptor reasonKey = FieldDescriptor.of("reason");
   public static final FieldDescriptor framesKey = FieldDescriptor.of("frames");
   public static final FieldDescriptor causedByKey = FieldDescriptor.of("causedBy");
   public static final FieldDescriptor overflowCountKey = FieldDescriptor.of("overflowCount");

   @Override
   public final void encode(Object value, Object context) throws IOException {
      // The record must also be a ThrowableDetails, since every field is read through that cast;
      // any other type throws ClassCastException. Fields are added in the order their keys are
      // declared.
      ThrowableRecord record = (ThrowableRecord)value;
      ObjectEncoderContext encoderContext = (ObjectEncoderContext)context;
      encoderContext.add(typeKey, ((ThrowableDetails)record).type);
      encoderContext.add(reasonKey, ((ThrowableDetails)record).reason);
      encoderContext.add(framesKey, ((ThrowableDetails)record).frames);
      encoderContext.add(causedByKey, ((ThrowableDetails)record).causedBy);
      encoderContext.add(overflowCountKey, ((ThrowableDetails)record).overflowCount);
   }
}
