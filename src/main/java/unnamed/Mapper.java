/*
 * Contract for mapping a DependencyContainer to one result object.
 */
package unnamed;

public interface Mapper {
	Object map(DependencyContainer container);
}
