/*
 * No DNS answer came in time.
 */
package unnamed;

import java.io.IOException;

public class DnsTimeoutException extends IOException {
    public DnsTimeoutException(String message) {
        super(message);
    }
}
