/*
 * A node of a tree whose nodes TypeConverter's kind 9 narrows to its leaves.
 */
package unnamed;

public interface Node {
}
