/*
 * A single function object whose invoke runs one of six actions chosen by kind, casting receiver to a
 * different type in each case. The actions are: a cached or direct vendor lookup by MAC prefix, a
 * rename dialog for an access point, a scan on/off toggle with a task restart, an int-keyed map
 * lookup, or passing a Throwable to an ErrorHandler.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.widget.EditText;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.aplist.ApListActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ActionHandler extends FunctionReferenceImpl implements Function1 {
    /**
     * Fixed at construction; it selects the branch in invoke, and any value other than 0 to 4 goes to
     * the error handler.
     */
    public final int kind;

    public ActionHandler(int arity, Object receiver, Class owner, String function, String descriptor, int isTopLevel, int flags, int kind) {
        super(arity, receiver, owner, function, descriptor, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object object) {
        switch (kind)
        {
            case 0:
            {
                String str = (String) object;
                VendorCache cache = (VendorCache) receiver;
                // Uses the same key form as the OUI lookup; for example, 00:1a:2b:44 becomes
                // 00-1A-2B.
                String substring = str.substring(0, Math.min(str.length(), 8));
                String prefix = substring.toUpperCase(Locale.US).replace(':', '-');
                HashMap map = cache.values;
                Object obj = map.get(prefix);
                // On a miss, the converter's result is stored. A null result still reads as a
                // miss, so it is computed again next time.
                if (obj == null) {
                    Object invoke = cache.converter.invoke(prefix);
                    map.put(prefix, invoke);
                    obj = invoke;
                }
                return obj;
            }
            case 1:
                return ((OuiDatabase) this.receiver).lookupVendor((String) object);
            case 2:
            {
                ApInfo info = (ApInfo) object;
                ApListActivity activity = (ApListActivity) this.receiver;
                EditText editText = new EditText(activity);
                editText.setHint(info.nameHint);
                // The OK listener receives the access point and the text field; Cancel only closes
                // the dialog.
                new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.ap_list_rename_title, new Object[] { activity.getString(R.string.btn_rename), info.name })).setView(editText).setPositiveButton(R.string.ok, new DialogClickListener(activity, info, editText, 0)).setNegativeButton(R.string.cancel, null).show();
                return Unit.INSTANCE;
            }
            case 3:
            {
                boolean scanning = ((Boolean) object).booleanValue();
                ApListActivity activity = (ApListActivity) this.receiver;
                ScanState state = activity.scanState;
                long now = SystemClock.elapsedRealtime();
                // Turning on stamps the current elapsed time. Turning off keeps an existing
                // timestamp and falls back to now only when none exists.
                if (!scanning)
                {
                    // Keep the previously recorded time when switching off.
                    Long timestamp = state.timestamp;
                    if (timestamp != null)
                    {
                        now = timestamp;
                    }
                }
                activity.scanState = ScanState.copy(state, now, scanning, false, 4);
                // The status is refreshed from the new state before the scan task is restarted.
                activity.updateStatus();
                activity.restartScanTask();
                return Unit.INSTANCE;
            }
            case 4:
            {
                Number key = (Number) object;
                return (Integer) MapsKt.getValue((Map) this.receiver, key.intValue());
            }
            default:
                ((Function1) this.receiver).invoke(object);
                return Unit.INSTANCE;
        }
    }

}
