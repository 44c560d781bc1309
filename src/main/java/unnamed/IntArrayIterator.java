/*
 * Iterates an int array in order, keeping the next index in position. When nextInt reads past the
 * end, it steps position back and throws NoSuchElementException, so a failed call leaves the
 * iterator unchanged.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntArrayIterator extends IntIterator {
	public final int[] values;

	public int position;

	public IntArrayIterator(int[] values) {
		this.values = values;
	}

	@Override
	public final boolean hasNext() {
		return position < values.length;
	}

	@Override
	public final int nextInt() {
		try {
			int[] array = values;
			int index = position;
			position = index + 1;
			return array[index];
		} catch (ArrayIndexOutOfBoundsException e) {
			position--;
			throw new NoSuchElementException(e.getMessage());
		}
	}
}
