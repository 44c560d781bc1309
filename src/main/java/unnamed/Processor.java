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

    public Processor(int kind, Object target) {
        this.kind = kind;
        this.target = target;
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
        String line;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                // Prints the owning collection as a marker instead of converting it to a string
                // again, which would recurse without end.
                return obj == target ? "(this Collection)" : String.valueOf(obj);
            case 1:
                ApListActivity activity = (ApListActivity) target;
                // Builds new settings from the current filterSort and the incoming FilterSettings,
                // then hands them to applySettings.
                activity.applySettings(FilterSort.copyWith(activity.filterSort, (FilterSettings) obj, null, 2));
                return unit;
            case 2:
                WifiChannelInfo wifiChannelInfo = (WifiChannelInfo) target;
                WifiChannelInfo item = (WifiChannelInfo) obj;
                // Dereferences item so a null input throws NullPointerException here rather than
                // inside the comparison.
                item.getClass();
                return ChannelScanner.isGuest(wifiChannelInfo, item);
            case 3:
                String pattern = (String) target;
                LocalDateTime localDateTime = (LocalDateTime) obj;
                localDateTime.getClass();
                // Converts the zone-less LocalDateTime to epoch milliseconds through the system
                // default zone, because DateFormat.format takes a millisecond instant.
                return DateFormat.format(pattern, localDateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()).toString();
            case 4:
                ((Function1) target).invoke(null);
                return unit;
            default:
                TextLogger textLogger = (TextLogger) target;
                Hop hop = (Hop) obj;
                hop.getClass();
                StringBuilder builder = new StringBuilder();
                builder.append(StringsKt.padStart(String.valueOf(hop.index), 2, ' '));
                String address = hop.address;
                // A hop with no address gets only its index followed by "  *".
                if (address == null) {
                    line = builder + "  *";
                } else {
                    builder.append("  ");
                    String hostName = hop.hostName;
                    String part = hostName != null ? true ^ hostName.equals(address) ? " (" + hostName + ")" : null : null;
                    if (part == null) {
                        part = "";
                    }
                    builder.append(address);
                    builder.append(part);
                    Number number = hop.rtt;
                    if (number != null) {
                        // Locale.US keeps a dot as the decimal separator; an rtt of 12.34 prints
                        // as "  12.3 ms".
                        part = String.format(Locale.US, "  %.1f ms", number.doubleValue());
                    } else {
                        part = "  *";
                    }
                    builder.append(part);
                    // Only unreachable hops get "  !" plus the error message, or a bare "  !" when
                    // there is no message.
                    if (hop.status == HopStatus.UNREACHABLE) {
                        String errorMessage = hop.errorMessage;
                        if (errorMessage == null) {
                            errorMessage = "";
                        }
                        builder.append("  !".concat(errorMessage));
                    }
                    line = builder.toString();
                }
                textLogger.append(line);
                return unit;
        }
    }
}
