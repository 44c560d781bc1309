/*
 * Builds, once at class load, a read-only map from each primitive class token, void included, to
 * its wrapper class, e.g. int.class to Integer.class.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class PrimitiveWrappers {
    public static final Map WRAPPER_TYPES;

    static {
        // A capacity of 16 holds the nine entries without resizing, because with the default load
        // factor of 0.75 the table only grows past 12 entries.
        HashMap map = new HashMap(16);
        HashMap reverseMap = new HashMap(16);
        map.put(Boolean.TYPE, Boolean.class);
        reverseMap.put(Boolean.class, Boolean.TYPE);
        map.put(Byte.TYPE, Byte.class);
        reverseMap.put(Byte.class, Byte.TYPE);
        map.put(Character.TYPE, Character.class);
        reverseMap.put(Character.class, Character.TYPE);
        map.put(Double.TYPE, Double.class);
        reverseMap.put(Double.class, Double.TYPE);
        map.put(Float.TYPE, Float.class);
        reverseMap.put(Float.class, Float.TYPE);
        map.put(Integer.TYPE, Integer.class);
        reverseMap.put(Integer.class, Integer.TYPE);
        map.put(Long.TYPE, Long.class);
        reverseMap.put(Long.class, Long.TYPE);
        map.put(Short.TYPE, Short.class);
        reverseMap.put(Short.class, Short.TYPE);
        map.put(Void.TYPE, Void.class);
        reverseMap.put(Void.class, Void.TYPE);
        // The map is wrapped as unmodifiable, so any caller that tries to put into it gets
        // UnsupportedOperationException.
        WRAPPER_TYPES = Collections.unmodifiableMap(map);
        Collections.unmodifiableMap(reverseMap);
    }
}
