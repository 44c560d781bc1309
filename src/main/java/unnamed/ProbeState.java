/*
 * The connected UDP socket of the speed test and the one packet it resends, with its size in bytes.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public final class ProbeState {
    public DatagramSocket socket;
    public DatagramPacket packet;
    public long bytesPerPing;
}
