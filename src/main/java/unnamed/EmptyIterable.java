/*
 * Shared singleton sequence whose iterator is always EmptyIteratorHolder.INSTANCE.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements SequenceSource {
	public static final EmptyIterable EMPTY = new EmptyIterable();

	@Override
	public final Iterator iterator() {
		return EmptyIteratorHolder.INSTANCE;
	}
}
