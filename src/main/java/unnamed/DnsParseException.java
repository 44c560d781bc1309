/*
 * A DNS message that can't be read.
 */
package unnamed;

public final class DnsParseException extends Exception {
    public DnsParseException(String message) {
        super(message);
    }
}
