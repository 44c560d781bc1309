/*
 * A node without children.
 */
package unnamed;

public final class Leaf implements Node {
}
