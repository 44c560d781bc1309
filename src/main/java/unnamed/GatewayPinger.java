/*
 * Pings the gateway once a second on its executor and keeps the last sixty results. available is
 * false while there is no gateway to ping; the latency of the newest reply is -1 when it was lost.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GatewayPinger {
    public static final int WINDOW = 60;
    public final Function0 hostSource;
    /** Pings a host once: its reply time in ms (a Number), or null. */
    public final Function1 pinger;
    public ScheduledExecutorService executor;
    public volatile boolean available;
    private final LinkedList<Float> window = new LinkedList<>();

    public GatewayPinger(Function0 hostSource, Function1 pinger) {
        this.hostSource = hostSource;
        this.pinger = pinger;
    }

    public void start(long initialDelayMs) {
        executor.scheduleWithFixedDelay(this::tick, initialDelayMs, 1000L, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        executor.shutdownNow();
    }

    public void tick() {
        try {
            Object host = hostSource.invoke();
            available = host != null;
            if (host == null) {
                synchronized (window) {
                    window.clear();
                }
                return;
            }
            Object reply = pinger.invoke(host);
            synchronized (window) {
                window.add(reply == null ? null : ((Number) reply).floatValue());
                if (window.size() > WINDOW) {
                    window.removeFirst();
                }
            }
        } catch (RuntimeException e) {
            Log.e("GatewaySampler", "Gateway sampling tick failed", e);
        }
    }

    public float getLatency() {
        synchronized (window) {
            Float last = window.isEmpty() ? null : window.getLast();
            return last == null ? -1f : last;
        }
    }

    public PingStats getStats() {
        synchronized (window) {
            return new PingStats(new ArrayList<>(window));
        }
    }

    /** The kept reply times in ms, oldest first; null for a lost ping. */
    public List<Double> getSamples() {
        synchronized (window) {
            ArrayList<Double> samples = new ArrayList<>(window.size());
            for (Float sample : window) {
                samples.add(sample == null ? null : sample.doubleValue());
            }
            return samples;
        }
    }
}
