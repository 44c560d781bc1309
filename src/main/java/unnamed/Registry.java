/*
 * Keeps one process-wide Registry, created lazily on the first getInstance call. It first tries a
 * reflective factory and falls back to a fixed empty registry.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class Registry {
    public static final Registry emptyRegistry;
    public static volatile Registry globalInstance;

    static {
        Registry registry = new Registry();
        Map map = Collections.EMPTY_MAP;
        emptyRegistry = registry;
    }

    public static Registry getInstance() {
        Registry registry;
        ProtoConstants protoConstants = ProtoConstants.INSTANCE;
        // The field is volatile and is re-read under the class lock, so the lookup runs only once,
        // even when threads race.
        Registry registry2 = globalInstance;
        if (registry2 == null) {
            synchronized (Registry.class) {
                registry2 = globalInstance;
                if (registry2 == null) {
                    registry = null;
                    Class cls = ReflectionHelper.extensionRegistryClass;
                    if (cls != null) {
                        try {
                            // Calls the static getEmptyRegistry on the class named by
                            // ReflectionHelper.extensionRegistryClass. Any exception leaves
                            // registry null.
                            registry = (Registry) cls.getDeclaredMethod("getEmptyRegistry", new Class[0]).invoke(null, new Object[0]);
                        }
                        catch (Exception e) {
                            // Falls back to the empty registry below
                        }
                    }
                    // The fallback also covers a missing class, so globalInstance is never stored
                    // as null.
                    if (registry == null) {
                        registry = emptyRegistry;
                    }
                    globalInstance = registry;
                    registry2 = registry;
                }
            }
            registry = registry2;
        } else {
            registry = registry2;
        }
        return registry;
    }
}
