/*
 * A parsed DNS message: header fields and its four sections.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the parsed header fields and the four sections, all set by one constructor call. The
 * questions are copied into a new list, while the answer, authority and additional lists are kept
 * as passed, so later changes to those lists show through.
 */
public final class DnsMessage {
    public final int id;
    public final boolean isResponse;
    public final boolean isTruncated;
    public final int rcode;
    public final ArrayList<DnsQuestion> questions;
    public final ArrayList<DnsRecord> answers;
    public final ArrayList<DnsRecord> authority;
    public final ArrayList<DnsRecord> additional;

    public DnsMessage(int id, boolean isResponse, boolean isTruncated, int rcode, List<DnsQuestion> questions,
            ArrayList<DnsRecord> answers, ArrayList<DnsRecord> authority, ArrayList<DnsRecord> additional) {
        this.id = id;
        this.isResponse = isResponse;
        this.isTruncated = isTruncated;
        this.rcode = rcode;
        this.questions = new ArrayList<>(questions);
        this.answers = answers;
        this.authority = authority;
        this.additional = additional;
    }
}
