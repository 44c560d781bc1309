/*
 * No channel is better than the current one.
 */
package unnamed;

public final class NoChannel implements ChannelInfo {
    public static final NoChannel INSTANCE = new NoChannel();
}
