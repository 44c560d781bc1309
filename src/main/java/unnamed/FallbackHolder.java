/*
 * Subclass of Table that adds no members, so it behaves exactly like Table.
 */
package unnamed;

public final class FallbackHolder extends Table {}
