/*
 * One progress report of the UDP speed test, posted by BackgroundTask.sendPings: the average and the
 * last-interval rate in Mbps, the elapsed time, the bytes sent and the Wi-Fi link speed at that time.
 */
package unnamed;

public final class SpeedSample {
    public float speed;
    public float intervalSpeed;
    public float seconds;
    public long bytes;
    public long elapsedMillis;
    public double linkSpeed;
}
