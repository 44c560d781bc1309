/*
 * Picks the main delay provider once, when the class is loaded. The real main dispatcher is used
 * only when the system property is "true" and the loader supplies a dispatcher; otherwise
 * FallbackScheduler is used.
 */
package unnamed;

public abstract class MainDispatchers {
    public static final DelayProvider Main;

    static {
        int config = RuntimeConfig.setting;
        String property = null;

        try {
            // A SecurityException leaves property null, which takes the fallback branch.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException e) {
            // intentionally blank
        }

        DelayProvider MAIN;
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            MAIN = FallbackScheduler.INSTANCE;
        } else {
            WorkerDispatcher defaultDispatcher = DispatcherRegistry.DEFAULT;
            MainDispatcherBase main = MainDispatcherLoader.dispatcher;
            MAIN = main;
            MainDispatcherBase immediate = main == null ? null : main.immediate;
            if (MAIN == null) {
                MAIN = FallbackScheduler.INSTANCE;
            }
        }

        Main = MAIN;
    }

}
