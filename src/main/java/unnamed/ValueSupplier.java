/*
 * Single-method contract that returns a value on demand; the value may be null.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

public interface ValueSupplier {
	@Nullable
	public Object getValue();
}
