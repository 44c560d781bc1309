/*
 * Encodes an assignment record as a single field, writing its assignments list under the
 * assignments key of the given encoder context.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class AssignmentsEncoder implements RecordEncoder {
    public static final AssignmentsEncoder INSTANCE;
    public static final FieldName ASSIGNMENTS_KEY;

    static {
    	INSTANCE = new AssignmentsEncoder();
    	ASSIGNMENTS_KEY = FieldName.of("assignments");
    }

    @Override
	public final void encode(Object object, Object objectEncoderContext) throws IOException {
        AssignmentRecord assignmentRecord = (AssignmentRecord) object;
        RecordEncoderContext objectEncoderContext2 = (RecordEncoderContext) objectEncoderContext;
        // The record must actually be an AssignmentData, or the cast fails; the list is handed to
        // the context as is.
        List assignments = ((AssignmentData) assignmentRecord).assignments;
        objectEncoderContext2.add(ASSIGNMENTS_KEY, assignments);
    }
}
