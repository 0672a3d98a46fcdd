/*
 * Serializes a dropped-event record by writing its count and its reason under two field
 * descriptors built once when the class loads.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventEncoder implements ObjectEncoder {
    public static final DroppedEventEncoder INSTANCE = new DroppedEventEncoder();
    public static final FieldDescriptor eventsDroppedCountDescriptor;
    public static final FieldDescriptor reasonDescriptor;

    static {
        // Each descriptor carries an unmodifiable property map keyed by ProtoField.class; the
        // count uses ProtoFieldImpl(1) and the reason ProtoFieldImpl(3).
        HashMap map = StringUtils.propertyMap(ProtoField.class, new ProtoFieldImpl(1));
        eventsDroppedCountDescriptor = new FieldDescriptor("eventsDroppedCount", StringUtils.unmodifiableCopy(map));
        HashMap map2 = StringUtils.propertyMap(ProtoField.class, new ProtoFieldImpl(3));
        reasonDescriptor = new FieldDescriptor("reason", StringUtils.unmodifiableCopy(map2));
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) throws IOException {
        DroppedEventInfo event = (DroppedEventInfo) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) objectEncoderContext;
        // The count goes through addNumber and the reason through addObject, each under its own
        // descriptor.
        context.addNumber(eventsDroppedCountDescriptor, event.eventsDroppedCount);
        context.addObject(reasonDescriptor, event.reason);
    }
}
