/*
 * Resolves info for a class; supports reports which classes it handles.
 */
package unnamed;

public interface ClassResolver {
	ResolvedClassInfo resolve(Class clazz);

	boolean supports(Class clazz);
}
