/*
 * Returns one of five values chosen by kind, casting target to the type that kind expects: a
 * holder value, an int array as Iterable, a new RangingState, a WifiBand or a dialog builder.
 */
package unnamed;

import com.quasarel.wifiinfoPro.MainActivity;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public LazyValueSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ((ApListActivity) this.target).scanState.paused;
            case 1:
                return ArraysKt.asIterable((int[]) this.target);
            case 2:
                final SignalTracker tracker = (SignalTracker) this.target;
                return new RangingState((MainActivity) tracker.activity);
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
