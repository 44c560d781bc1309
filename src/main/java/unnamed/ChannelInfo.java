/*
 * A channel suggestion for the connected network: ChannelNumber (move there) or NoChannel (no
 * better channel).
 */
package unnamed;

public interface ChannelInfo {
}
