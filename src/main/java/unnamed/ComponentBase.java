/*
 * Declares an abstract ChannelRangeFactory subtype that adds no members.
 */
package unnamed;

public abstract class ComponentBase extends ChannelRangeFactory {
}
