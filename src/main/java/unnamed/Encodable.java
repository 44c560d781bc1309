/*
 * Contract for objects that write themselves into a DependencyContainer.
 */
package unnamed;

public interface Encodable {
	void encode(DependencyContainer container);
}
