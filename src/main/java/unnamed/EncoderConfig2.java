/*
 * Keeps two encoder tables keyed by class, one for object encoders and one for value encoders. A
 * class sits in at most one table, because each registration removes it from the other. The
 * constructor preloads value encoders for String, Boolean and Date. registerEncoder adds object
 * encoders and returns the same registry so calls can be chained.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class EncoderConfig2 implements EncoderRegistry {

    public static final DefaultObjectEncoder DEFAULT_ENCODER = new DefaultObjectEncoder(0);

    public static final PrimitiveValueEncoder STRING_ENCODER = new PrimitiveValueEncoder(0);

    public static final PrimitiveValueEncoder BOOLEAN_ENCODER = new PrimitiveValueEncoder(1);

    public static final DateValueEncoder DATE_ENCODER = new DateValueEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final DefaultObjectEncoder fallbackEncoder = DEFAULT_ENCODER;
    public boolean ignoreNullValues = false;

    public EncoderConfig2() {
        valueEncoders.put(String.class, STRING_ENCODER);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, DATE_ENCODER);
        objectEncoders.remove(Date.class);
    }

    /**
     * Registering String, Boolean or Date here moves that class from value to object encoding and
     * drops the preloaded encoder.
     */
    public final EncoderRegistry registerEncoder(Class clazz, ObjectEncoder objectEncoder) {
        objectEncoders.put(clazz, objectEncoder);
        valueEncoders.remove(clazz);
        return this;
    }

}
