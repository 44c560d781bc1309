/*
 * Makes daemon threads, so a background pinger never keeps the process alive.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "GatewayPinger");
        thread.setDaemon(true);
        return thread;
    }
}
