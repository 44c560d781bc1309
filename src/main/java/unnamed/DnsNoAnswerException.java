/*
 * The DNS server sent no matching answer to any of the query's sends: a kind of timeout.
 */
package unnamed;

public final class DnsNoAnswerException extends DnsTimeoutException {
    public DnsNoAnswerException(String message) {
        super(message);
    }
}
