/*
 * The record types the DNS screen offers, in its spinner's order, with their numeric codes.
 */
package unnamed

enum class RecordType(val code: Int) {
    A(1),
    NS(2),
    CNAME(5),
    SOA(6),
    PTR(12),
    MX(15),
    TXT(16),
    AAAA(28),
    SRV(33),
}
