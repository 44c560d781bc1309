/*
 * Singleton encoder that writes a key/value pair as two named fields, key first and then value,
 * through an AssignmentWriter. The object must be a KeyValuePairImpl and the context an
 * AssignmentWriter, or the casts in encode fail.
 */
package unnamed;

import java.io.IOException;

public final class SessionDataEncoder implements ObjectEncoder {
	public static final SessionDataEncoder INSTANCE = new SessionDataEncoder();
	public static final FieldDescriptor KEY_DESCRIPTOR = FieldDescriptor.of("key");
	public static final FieldDescriptor VALUE_DESCRIPTOR = FieldDescriptor.of("value");

	@Override
	public final void encode(Object obj, Object context) throws IOException {
		KeyValuePair keysOrBuilder = (KeyValuePair) obj;
		AssignmentWriter objectEncoderContext = (AssignmentWriter) context;

		objectEncoderContext.add(KEY_DESCRIPTOR, ((KeyValuePairImpl) keysOrBuilder).key);
		objectEncoderContext.add(VALUE_DESCRIPTOR, (((KeyValuePairImpl) keysOrBuilder).value));
	}
}
