/*
 * Acts as a one-method function whose behaviour is fixed by kind at construction, with target
 * holding the object each branch needs. Kind 0 renders a collection element, 1 pushes filter
 * settings into an ApListActivity, 2 compares two channel infos, 3 formats a date-time with a
 * pattern, 4 invokes an error handler, and any other kind formats one traceroute hop and logs it.
 * Branches that only act return Unit.INSTANCE as their result.
 */
package unnamed;

import android.text.format.DateFormat;

import com.quasarel.wifiinfoPro.aplist.ApListActivity;
import com.quasarel.wifiinfoPro.tools.traceroute.TracerouteActivity;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class Processor implements Function1 {
    public final int kind;
    public final Object target;

    /**
     * Always selects kind 4 and keeps only the handler; errorSource is not stored.
     */
    public Processor(Function1 errorHandler, Object errorSource) {
        this.kind = 4;
        this.target = errorHandler;
    }

    public Processor(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Selects kind 2 and keeps only the channel info; the scanner argument is not stored,
     * because branch 2 calls ChannelScanner.isGuest statically.
     */
    public Processor(ChannelScanner scanner, WifiChannelInfo wifiChannelInfo) {
        this.kind = 2;
        this.target = wifiChannelInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String sb;
        int i = this.kind;
        Unit coroutineState = Unit.INSTANCE;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                // Prints the owning collection as a marker instead of converting it to a string
                // again, which would recurse without end.
                return obj == obj2 ? "(this Collection)" : String.valueOf(obj);
            case 1:
                ApListActivity activity = (ApListActivity) obj2;
                // Builds new settings from the current filterSort and the incoming FilterSettings,
                // then hands them to applySettings.
                activity.applySettings(ResultBuilder.copyWith(activity.filterSort, (FilterSettings) obj, null, 2));
                return coroutineState;
            case 2:
                WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) obj2;
                WifiChannelInfo item = (WifiChannelInfo) obj;
                // Dereferences item so a null input throws NullPointerException here rather than
                // inside the comparison.
                item.getClass();
                return ChannelScanner.isGuest(wifiChannelInfo, item);
            case 3:
                String str = (String) obj2;
                LocalDateTime localDateTime = (LocalDateTime) obj;
                localDateTime.getClass();
                // Converts the zone-less LocalDateTime to epoch milliseconds through the system
                // default zone, because DateFormat.format takes a millisecond instant.
                return DateFormat.format(str, localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()).toString();
            case 4:
                ((Function1) obj2).invoke(null);
                return coroutineState;
            default:
                TextLogger textLogger = (TextLogger) obj2;
                Hop it = (Hop) obj;
                it.getClass();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(StringsKt.padStart(String.valueOf(it.index), 2, ' '));
                String str2 = it.address;
                // A hop with no address gets only its index followed by "  *".
                if (str2 == null) {
                    sb = sb2 + "  *";
                } else {
                    sb2.append("  ");
                    String str3 = it.hostName;
                    String h = str3 != null ? true ^ str3.equals(str2) ? " (" + str3 + ")" : null : null;
                    if (h == null) {
                        h = "";
                    }
                    sb2.append(str2);
                    sb2.append(h);
                    Number number = it.rtt;
                    if (number != null) {
                        // Locale.US keeps a dot as the decimal separator; an rtt of 12.34 prints
                        // as "  12.3 ms".
                        h = String.format(Locale.US, "  %.1f ms", Arrays.copyOf(new Object[]{Double.valueOf(number.doubleValue())}, 1));
                    } else {
                        h = "  *";
                    }
                    sb2.append(h);
                    // Only unreachable hops get "  !" plus the error message, or a bare "  !" when
                    // there is no message.
                    if (it.status == HopStatus.UNREACHABLE) {
                        String str4 = it.errorMessage;
                        if (str4 == null) {
                            str4 = "";
                        }
                        sb2.append("  !".concat(str4));
                    }
                    sb = sb2.toString();
                }
                textLogger.append(sb);
                return coroutineState;
        }
    }
}
