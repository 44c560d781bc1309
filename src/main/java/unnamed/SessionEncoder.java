/*
 * Serializes a session field by field into an AssignmentWriter, pairing each value with one of the
 * static FieldDescriptor names. The encoder keeps no state, so the shared INSTANCE can serve every
 * call. encode casts its two Object arguments, so it accepts only a SessionValue and an
 * AssignmentWriter. Fields are written in the same order as the descriptors are declared.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements ObjectEncoder {
  public static final SessionEncoder INSTANCE = new SessionEncoder();
  public static final FieldDescriptor GENERATOR = FieldDescriptor.of("generator");
  public static final FieldDescriptor IDENTIFIER = FieldDescriptor.of("identifier");
  public static final FieldDescriptor APP_QUALITY_SESSION_ID = FieldDescriptor.of("appQualitySessionId");
  public static final FieldDescriptor STARTED_AT = FieldDescriptor.of("startedAt");
  public static final FieldDescriptor ENDED_AT = FieldDescriptor.of("endedAt");
  public static final FieldDescriptor CRASHED = FieldDescriptor.of("crashed");
  public static final FieldDescriptor APP = FieldDescriptor.of("app");
  public static final FieldDescriptor USER = FieldDescriptor.of("user");
  public static final FieldDescriptor OS = FieldDescriptor.of("os");
  public static final FieldDescriptor DEVICE = FieldDescriptor.of("device");
  public static final FieldDescriptor EVENTS = FieldDescriptor.of("events");
  public static final FieldDescriptor GENERATOR_TYPE = FieldDescriptor.of("generatorType");

  @Override
  public final void encode(Object obj, Object assignmentwriter) throws IOException {
    Session session = (Session) obj;
    AssignmentWriter assignmentwriter1 = (AssignmentWriter) assignmentwriter;
    SessionValue value = (SessionValue) session;
    assignmentwriter1.add(GENERATOR, value.generator);
    // The identifier goes out as UTF-8 bytes rather than as a string. A null identifier throws
    // here, after GENERATOR has already been written.
    byte[] bytes = value.identifier.getBytes(Charsets.UTF_8);
    assignmentwriter1.add(IDENTIFIER, bytes);
    assignmentwriter1.add(APP_QUALITY_SESSION_ID, value.appQualitySessionId);
    // startedAt, crashed and generatorType use the typed add methods; every other field, endedAt
    // included, goes through the generic add.
    assignmentwriter1.addLong(STARTED_AT, value.startedAt);
    assignmentwriter1.add(ENDED_AT, value.endedAt);
    assignmentwriter1.addBoolean(CRASHED, value.crashed);
    assignmentwriter1.add(APP, value.app);
    assignmentwriter1.add(USER, value.user);
    assignmentwriter1.add(OS, value.os);
    assignmentwriter1.add(DEVICE, value.device);
    assignmentwriter1.add(EVENTS, value.events);
    assignmentwriter1.addInt(GENERATOR_TYPE, value.generatorType);
  }
}
