/*
 * Immutable pair holding a ScanSession and an item list, both set once in the constructor.
 */
package unnamed;

import java.util.List;

public final class ScanResultBundle {
	public final ScanSession result;
	public final List items;

	public ScanResultBundle(final ScanSession result, final List items) {
		super();

		this.result = result;
		this.items = items;
	}
}
