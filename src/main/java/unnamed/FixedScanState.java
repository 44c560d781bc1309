/*
 * ScanState that always reports disabled and returns the ScanSource given at construction.
 */
package unnamed;

public final class FixedScanState implements ScanState {
    public final ScanSource source;

    public FixedScanState(ScanSource scanSource) {
        this.source = scanSource;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final ScanSource getSource() {
        return source;
    }
}
