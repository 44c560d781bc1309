/*
 * Returns one of five values chosen by kind, casting target to the type that kind expects: a
 * holder value, an IntArrayWrapper, a new SignalTrackerRunner, a WifiBand or a dialog builder.
 */
package unnamed;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;

public final class LazyValueSupplier implements ValueSupplier2 {
    public final int kind;
    public final Object target;

    public LazyValueSupplier(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ((ApListActivity) this.target).holder.value;
            case 1:
                return new IntArrayWrapper((int[]) this.target);
            case 2:
                final SignalTracker tracker = (SignalTracker) this.target;
                return new SignalTrackerRunner((MainActivity) tracker.activity);
            case 3:
                final int band = ((WifiScanTask) this.target).selectedBandIndex();
                // Band index 1 gives 5 GHz and 2 gives 6 GHz; any other index falls back to 2.4
                // GHz.
                return band == 1 ? WifiBand.GHZ_5 : band == 2 ? WifiBand.GHZ_6 : WifiBand.GHZ_2_4;
            default:
                return ((MainActivity) this.target).createDialogBuilder();
        }
    }
}
