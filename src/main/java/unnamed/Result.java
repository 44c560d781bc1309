/*
 * What one ping run printed: a reply, a "time to live exceeded" from a hop, an unreachable report,
 * ping's own error, or something else.
 */
package unnamed;

public sealed interface Result permits Reply, TtlExceeded, Unreachable, Failure, Unparsed {
}
