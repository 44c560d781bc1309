/*
 * Turns one source object into an Iterator according to the kind given at construction. Kind 0
 * expects an Object array, 1 an Iterable, 4 an Iterator returned as is, and any unlisted kind a
 * CharSequence. Kinds 2 and 3 build a LineIterator and a SequenceIterator. A source that doesn't
 * match its kind fails with ClassCastException.
 */
package unnamed;

import java.util.Iterator;

public final class WrappedIterable implements SequenceSource {
	// The source is interpreted according to [kind].
	public final Object source;
	public final int kind;

	public WrappedIterable(final int kind, final Object source) {
		super();
		this.kind = kind;
		this.source = source;
	}

	@Override
	public final Iterator iterator() {
		switch (kind) {
		case 0: {
			final Object[] elements = (Object[]) source;
			return new n(1, elements);
		}
		case 1: {
			final Iterable iterable = (Iterable) source;
			return iterable.iterator();
		}
		case 2: {
			return new LineIterator(this);
		}
		case 3: {
			final oy seq = (oy) source;
			final SequenceIterator iter = new SequenceIterator();
			iter.delegate = ChannelMath.j(iter, iter, seq);
			return iter;
		}
		case 4: {
			return (Iterator) source;
		}
		default: {
			final CharSequence sequence = (CharSequence) source;
			return new CharSequenceIterator(sequence);
		}
		}
	}
}
