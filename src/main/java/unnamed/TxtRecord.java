/*
 * Data of a TXT record: its strings in order, and those of key=value form as a map (keys in lower case).
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class TxtRecord extends DnsRecordData {
    public final Map<String, String> entries;
    public final List<String> texts;

    public TxtRecord(Map<String, String> entries, List<String> texts) {
        this.entries = entries;
        this.texts = texts;
    }
}
