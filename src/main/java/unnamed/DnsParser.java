/*
 * The DNS packet codec: reads a whole DNS message (header, questions, then the answer, authority and
 * additional records, through one reader position) and writes a query.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class DnsParser {
    /**
     * Reads the whole packet as one DNS message. The 12-byte header holds six unsigned 16-bit
     * fields: id, flags and four section counts. After it come the questions, then answers,
     * authority and additional records, each read by readRecords on the same reader so that each
     * section starts where the previous one ended.
     */
    public static DnsMessage parseDnsPacket(byte[] packet) throws UnknownHostException, DnsParseException {
        int length = packet.length;
        packet.getClass();
        // Here length is always packet.length, so for any non-null array this range check passes.
        if (length < 0 || length > packet.length) {
            throw new IllegalArgumentException("Length " + length + " outside the buffer of " + packet.length);
        }
        DnsReader reader = new DnsReader(packet, length);
        // Anything under 12 bytes cannot hold the six header fields and is rejected before any
        // read.
        if (length < 12) {
            throw new DnsParseException("Packet shorter than the DNS header: " + length);
        }
        int id = reader.readUnsignedShort();
        int flags = reader.readUnsignedShort();
        int questionCount = reader.readUnsignedShort();
        int answerCount = reader.readUnsignedShort();
        int authorityCount = reader.readUnsignedShort();
        int additionalCount = reader.readUnsignedShort();
        // each record takes at least 11 bytes, which caps the initial list capacity
        int maxRecords = (length - 12) / 11;
        List questions = new ArrayList(Math.min(questionCount, maxRecords));
        for (int i = 0; i < questionCount; i++) {
            String hostName = reader.readName();
            int type = reader.readUnsignedShort();
            // A question holds name, type and class; the 2-byte class is checked for presence and
            // skipped.
            reader.require(2);
            reader.position += 2;
            questions.add(new DnsQuestion(hostName, type));
        }
        // Per the DNS header layout, 32768 is the QR bit (response), 512 is the TC bit (truncated)
        // and the low four bits are the RCODE.
        boolean isResponse = (flags & 32768) != 0;
        int responseCode = flags & 15;
        boolean truncated = (flags & 512) != 0;
        return new DnsMessage(id, isResponse, truncated, responseCode, questions, readRecords(reader, answerCount, maxRecords), readRecords(reader, authorityCount, maxRecords), readRecords(reader, additionalCount, maxRecords));
    }

    /**
     * Reads count records, each made of name, type, a skipped 2-byte class, a 32-bit TTL, a 16-bit
     * RDATA length and then the RDATA. maxAllowed only bounds the initial list capacity, not the
     * number read.
     */
    public static ArrayList readRecords(DnsReader reader, int count, int maxAllowed) throws UnknownHostException, DnsParseException {
        int initialCapacity = Math.min(count, maxAllowed);
        ArrayList records = new ArrayList(initialCapacity);
        for (int i = 0; i < count; i++) {
            String name = reader.readName();
            int type = reader.readUnsignedShort();
            reader.require(2);
            reader.position += 2;
            // Masking makes the signed int unsigned: a TTL read as -1 becomes 4294967295.
            long ttl = reader.readInt() & 4294967295L;
            int rdataLength = reader.readUnsignedShort();
            // rdataEnd is fixed before the type-specific parsing so the reader can be realigned
            // after it, however much that parsing consumed.
            int rdataEnd = reader.position + rdataLength;
            reader.require(rdataLength);
            DnsRecordData data;
            // record types: 1 A, 2 NS, 5 CNAME, 6 SOA, 12 PTR, 28 AAAA, 33 SRV, 15 MX, 16 TXT
            if (type == 1) {
                data = readAddressRecord(reader, rdataLength, 4);
            } else if (type == 2) {
                data = new NsRecord(reader.readName());
            } else if (type == 5) {
                data = new CnameRecord(reader.readName());
            } else if (type == 6) {
                String mName = reader.readName();
                String rName = reader.readName();
                // After the two names, SOA still needs 20 bytes for five 32-bit fields. For
                // example, with position 45 and rdataEnd 60 only 15 bytes remain, so it throws.
                if (reader.position + 20 <= rdataEnd) {
                    long serial = reader.readInt();
                    long refresh = reader.readInt();
                    long retry = reader.readInt();
                    long expire = reader.readInt();
                    long minimum = reader.readInt();
                    data = new SoaRecord(mName, rName, serial, refresh, retry, expire, minimum);
                } else {
                    throw new DnsParseException("SOA record overruns its declared length");
                }
            } else if (type == 12) {
                data = new PtrRecord(reader.readName());
            } else if (type == 28) {
                data = readAddressRecord(reader, rdataLength, 16);
            } else if (type == 33) {
                // Priority, weight and port take 6 bytes before the target name, so anything
                // shorter is rejected.
                if (rdataLength < 6) {
                    throw new DnsParseException("SRV record too short: " + rdataLength);
                }
                int priority = reader.readUnsignedShort();
                int weight = reader.readUnsignedShort();
                int port = reader.readUnsignedShort();
                String targetHost = reader.readName();
                data = new SrvRecord(priority, weight, port, targetHost);
            } else if (type == 15) {
                // MX needs its 2-byte preference plus at least one byte for the exchange name, so
                // a length of 2 or less is rejected.
                if (rdataLength <= 2) {
                    throw new DnsParseException("MX record too short: " + rdataLength);
                }
                int preference = reader.readUnsignedShort();
                String exchangeHost = reader.readName();
                data = new MxRecord(preference, exchangeHost);
            } else if (type == 16) {
                Map txtMap = new LinkedHashMap();
                List txtList = new ArrayList();
                // TXT data is a run of strings, each preceded by a one-byte length. Every string
                // is decoded, kept in txtList in order, and, if non-empty, split into a lowercased
                // key and a value for txtMap.
                while (reader.position < rdataEnd) {
                    int len = reader.readUnsignedByte();
                    // An entry whose declared length runs past rdataEnd fails the whole parse
                    // instead of being cut short.
                    if (reader.position + len <= rdataEnd) {
                        reader.require(len);
                        byte[] bytes = reader.data;
                        int start = reader.position;
                        byte[] entryBytes = ArraysKt.copyOfRange(bytes, start, start + len);
                        entryBytes.getClass();
                        reader.position += len;
                        String entry = new String(entryBytes, kotlin.text.Charsets.UTF_8);
                        txtList.add(entry);
                        if (entry.length() != 0) {
                            int sep = StringsKt.indexOf(entry, '=', 0, false);
                            // Without an '=' the whole entry becomes the key with an empty value,
                            // so "flag" maps to "flag" and "".
                            String k = sep < 0 ? entry : entry.substring(0, sep);
                            String v = sep < 0 ? "" : entry.substring(sep + 1);
                            String lowerK = k.toLowerCase(Locale.ROOT);
                            lowerK.getClass();
                            // putIfAbsent keeps the first value, so keys that differ only in case
                            // keep the earliest entry in the map, while txtList still holds both.
                            txtMap.putIfAbsent(lowerK, v);
                        }
                    } else {
                        throw new DnsParseException("TXT entry overruns its record");
                    }
                }
                data = new TxtRecord(txtMap, txtList);
            } else {
                // Unrecognized types all share the single OpaqueRecord and their bytes are skipped
                // by the realignment below.
                data = OpaqueRecord.INSTANCE;
            }
            // Jumping to rdataEnd keeps later records aligned even when a name, or an unknown
            // type, consumed fewer bytes than the declared length.
            reader.position = rdataEnd;
            records.add(new DnsRecord(name, type, ttl, data));
        }
        return records;
    }

    /**
     * The declared length must equal expectedSize exactly: 4 for A and 16 for AAAA. The bytes are
     * copied out and the reader advances past them.
     */
    public static DnsRecordData readAddressRecord(DnsReader reader, int dataSize, int expectedSize) throws UnknownHostException, DnsParseException {
        if (dataSize != expectedSize) {
            throw new DnsParseException("Address record has length " + dataSize + ", expected " + expectedSize);
        }
        reader.require(dataSize);
        byte[] bytes = reader.data;
        int start = reader.position;
        byte[] address = ArraysKt.copyOfRange(bytes, start, start + dataSize);
        address.getClass();
        reader.position += dataSize;
        // Four bytes are joined with dots through joinToString. Sixteen bytes are formatted by
        // InetAddress, and a null host address becomes an empty string.
        if (dataSize == 4) {
            String joinToString = kotlin.collections.ArraysKt.joinToString(address, ".", "", "", -1, "...", b -> String.valueOf(b & 0xFF));
            return new ARecord(joinToString);
        }
        String hostAddress = InetAddress.getByAddress(address).getHostAddress();
        return new AaaaRecord(hostAddress == null ? "" : hostAddress);
    }

    /**
     * Splits on unescaped dots; a backslash makes the next character literal, so "a\.b.c" gives
     * [a.b, c]. A trailing dot adds an empty last label, an empty input gives one empty label, and
     * a lone trailing backslash is kept as an ordinary character.
     */
    public static ArrayList splitDomainName(String hostname) {
        hostname.getClass();
        List labels = new ArrayList();
        StringBuilder currentLabel = new StringBuilder();
        for (int i = 0; i < hostname.length(); i++) {
            char c = hostname.charAt(i);
            int next;
            if (c == '\\' && (next = i + 1) < hostname.length()) {
                currentLabel.append(hostname.charAt(next));
                i = next;
            } else if (c == '.') {
                labels.add(currentLabel.toString());
                currentLabel.setLength(0);
            } else {
                currentLabel.append(c);
            }
        }
        labels.add(currentLabel.toString());
        return (ArrayList) labels;
    }

    // Writes the value as two big-endian bytes.
    public static void writeShort(ByteArrayOutputStream stream, int value) {
        // Only the low 16 bits are written; for example, 513 writes 2 and then 1.
        stream.write(value >> 8 & 0xff);
        stream.write(value & 0xff);
    }

    /**
     * A standard query with recursion desired: the header with one question, then the name as
     * length-prefixed labels, its type and class IN.
     */
    public static byte[] encodeQuery(int id, String name, int type) throws DnsParseException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeShort(stream, id);
        writeShort(stream, 0x0100);
        writeShort(stream, 1);
        writeShort(stream, 0);
        writeShort(stream, 0);
        writeShort(stream, 0);
        for (Object label : splitDomainName(name)) {
            byte[] bytes = ((String) label).getBytes(kotlin.text.Charsets.UTF_8);
            if (bytes.length > 63) {
                throw new DnsParseException("Label longer than 63 bytes: " + label);
            }
            if (bytes.length > 0) {
                stream.write(bytes.length);
                stream.write(bytes, 0, bytes.length);
            }
        }
        stream.write(0);
        writeShort(stream, type);
        writeShort(stream, 1);
        return stream.toByteArray();
    }
}
