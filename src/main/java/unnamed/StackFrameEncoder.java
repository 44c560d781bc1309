/*
 * Serializes a stack frame by writing its pc, symbol, file, offset and importance under named
 * field descriptors to an AssignmentWriter. One shared INSTANCE is enough because the encoder
 * keeps no per-call state.
 */
package unnamed;

import java.io.IOException;

public final class StackFrameEncoder implements ObjectEncoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();
    public static final FieldDescriptor PC_KEY = FieldDescriptor.of("pc");
    public static final FieldDescriptor SYMBOL_KEY = FieldDescriptor.of("symbol");
    public static final FieldDescriptor FILE_KEY = FieldDescriptor.of("file");
    public static final FieldDescriptor OFFSET_KEY = FieldDescriptor.of("offset");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");

    @Override // unnamed.ObjectEncoder
    public final void encode(Object value, Object target) throws IOException {
        // The value must be a StackFrame; anything else fails with ClassCastException at the casts
        // below.
        FrameInfo frameInfo = (FrameInfo) value;
        AssignmentWriter assignmentWriter = (AssignmentWriter) target;
        // All five fields are written on every call, and none is skipped for holding a default.
        assignmentWriter.add(PC_KEY, ((StackFrame) frameInfo).pc);
        assignmentWriter.add(SYMBOL_KEY, ((StackFrame) frameInfo).symbol);
        assignmentWriter.add(FILE_KEY, ((StackFrame) frameInfo).file);
        assignmentWriter.add(OFFSET_KEY, ((StackFrame) frameInfo).offset);
        assignmentWriter.add(IMPORTANCE_KEY, ((StackFrame) frameInfo).importance);
    }
}
