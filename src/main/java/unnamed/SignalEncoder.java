/*
 * Writes a CrashSignal's name, code and address as three named fields through an AssignmentWriter.
 * The address goes through addLong because it is a long.
 */
package unnamed;

import java.io.IOException;

public final class SignalEncoder implements ValueEncoder {
    public static final SignalEncoder INSTANCE = new SignalEncoder();
    public static final FieldKey NAME_KEY = FieldKey.of("name");
    public static final FieldKey CODE_KEY = FieldKey.of("code");
    public static final FieldKey ADDRESS_KEY = FieldKey.of("address");

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        // Both arguments are cast without checks. The value must be a CrashSignal and the target
        // an AssignmentWriter.
        SignalBase signal = (SignalBase)object;
        AssignmentWriter assignmentWriter = (AssignmentWriter)object2;
        CrashSignal crashSignal = (CrashSignal)signal;
        assignmentWriter.add(NAME_KEY, crashSignal.name);
        crashSignal = (CrashSignal)signal;
        assignmentWriter.add(CODE_KEY, crashSignal.code);
        assignmentWriter.addLong(ADDRESS_KEY, ((CrashSignal)signal).address);
    }
}
