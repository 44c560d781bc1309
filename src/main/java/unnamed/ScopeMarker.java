/*
 * Marker interface that adds no members to ElementMarker.
 */
package unnamed;

public interface ScopeMarker extends ElementMarker {
}
