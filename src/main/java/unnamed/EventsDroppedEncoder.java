/*
 * Singleton encoder for dropped-event records. It writes the dropped count as a long field and the
 * reason as an object field. Each FieldDescriptor carries a ProtobufTag annotation holding its
 * field number, 1 for the count and 3 for the reason, so a protobuf-style writer that reads those
 * tags emits the fields under those numbers.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class EventsDroppedEncoder implements ObjectEncoder {
    public static final EventsDroppedEncoder INSTANCE = new EventsDroppedEncoder();
    public static final FieldDescriptor EVENTS_DROPPED_COUNT_DESCRIPTOR;
    public static final FieldDescriptor REASON_DESCRIPTOR;

    static {
        ProtobufTagImpl protobufTag1 = new ProtobufTagImpl(1);
        HashMap hashMap1 = new HashMap();
        hashMap1.put(ProtobufTag.class, protobufTag1);
        // The annotation map is copied and then wrapped unmodifiable, so the descriptor cannot be
        // changed through hashMap1.
        EVENTS_DROPPED_COUNT_DESCRIPTOR = new FieldDescriptor("eventsDroppedCount", Collections.unmodifiableMap(new HashMap(hashMap1)));
        ProtobufTagImpl protobufTag2 = new ProtobufTagImpl(3);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(ProtobufTag.class, protobufTag2);
        REASON_DESCRIPTOR = new FieldDescriptor("reason", Collections.unmodifiableMap(new HashMap(hashMap2)));
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        EventsDroppedRecord event = (EventsDroppedRecord) value;
        AssignmentWriter context = (AssignmentWriter) encoderContext;
        context.addLong(EVENTS_DROPPED_COUNT_DESCRIPTOR, event.eventsDropped);
        context.add(REASON_DESCRIPTOR, event.reason);
    }
}
