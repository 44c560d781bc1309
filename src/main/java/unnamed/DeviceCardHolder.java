/*
 * Holds the widgets and per-card settings for one connected-device card, looked up once from the
 * inflated view so they need not be searched again on every bind. The constructor finds the
 * header, detail rows and buttons, then prepares locale-aware time formatters, applies dark
 * mode to the card, rounds the device image and tints the expand and more icons from the theme
 * palette. setRowText is the shared way a detail row gets its value, and it hides rows that would
 * otherwise be blank.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quasarel.wifiinfoPro.R;
import com.quasarel.wifiinfoPro.gui.ConnectedDevicesAdapter;
import com.quasarel.wifiinfoPro.gui.controls.ControlCardLayout;
import com.quasarel.wifiinfoPro.gui.info.InfoRowView;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * View holder for one connected device row/card.
 */
public final class DeviceCardHolder {

    /**
     * Holds a dimension resource id rather than a dp number, and getDimension later turns it into
     * pixels for the current screen density.
     */
    private static final int IMAGE_CORNER_RADIUS = R.dimen.device_card_image_corner_radius;

    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView pingView;
    public final ImageView deviceImage;
    public final ImageView expandIcon;
    public final ImageView moreButton;
    public final LinearLayout detailsLayout;

    public final InfoRowView dnsNameRow;
    public final InfoRowView pingRow;
    public final InfoRowView firstSeenRow;
    public final InfoRowView macRow;
    public final InfoRowView vendorRow;

    public final Context context;
    public final boolean darkMode;
    public final ConnectedDevicesAdapter adapter;
    /**
     * Left non-final so the same holder can be pointed at a different device when the card is
     * reused.
     */
    public ApDevice device;
    public final TimeFormatters formatters;

    public DeviceCardHolder(@NonNull View view,
                            boolean darkMode,
                            @NonNull ConnectedDevicesAdapter adapter) {

        this.darkMode = darkMode;
        this.adapter = adapter;

        context = view.getContext();

        deviceImage = view.findViewById(R.id.ivDeviceImage);
        titleView = view.findViewById(R.id.tvDeviceTitle);
        subtitleView = view.findViewById(R.id.tvDeviceSubtitle);
        pingView = view.findViewById(R.id.tvDevicePing);
        expandIcon = view.findViewById(R.id.ivDeviceExpand);
        moreButton = view.findViewById(R.id.btnDeviceMore);
        detailsLayout = view.findViewById(R.id.llDeviceDetails);

        dnsNameRow = view.findViewById(R.id.rowDeviceDnsName);
        pingRow = view.findViewById(R.id.rowDevicePing);
        firstSeenRow = view.findViewById(R.id.rowDeviceFirstSeen);
        macRow = view.findViewById(R.id.rowDeviceMac);
        vendorRow = view.findViewById(R.id.rowDeviceVendor);

        Locale locale = Locale.getDefault();
        // The user's 12/24-hour setting picks the skeleton, so "Hm" gives a 24-hour clock and "hm"
        // gives a clock with AM/PM.
        boolean is24h = android.text.format.DateFormat.is24HourFormat(context);
        final String timeSkeleton = is24h ? "Hm" : "hm";

        // getBestDateTimePattern reorders the skeleton fields into the locale's usual order, so
        // the three patterns differ only in whether the month-day or the year is added.
        final String bestHM = android.text.format.DateFormat.getBestDateTimePattern(locale, timeSkeleton);
        final String bestMD = android.text.format.DateFormat.getBestDateTimePattern(locale, "MMM" + "d" + timeSkeleton);
        final String bestYMD = android.text.format.DateFormat.getBestDateTimePattern(locale, "y" + "MMM" + "d" + timeSkeleton);

        formatters = new TimeFormatters(
                new TimeFormatter(bestHM),
                new DatePatternFormatter(bestYMD, bestMD)
        );

        ((ControlCardLayout) view.findViewById(R.id.cardDevice)).setDarkMode(darkMode);

        // Clipping to the outline is what makes the rounded corners show, because the outline
        // provider alone only shapes the outline.
        float imageCornerPx = context.getResources().getDimension(IMAGE_CORNER_RADIUS);
        deviceImage.setOutlineProvider(new RoundedOutlineProvider(imageCornerPx));
        deviceImage.setClipToOutline(true);

        // One tint built from compact mode is shared by both icons, so they always match each
        // other.
        ColorStateList tint = ColorStateList.valueOf(
                ContextCompat.getColor(context, ColorSchemes.schemeFor(darkMode).colors.textSecondary));

        expandIcon.setImageTintList(tint);
        moreButton.setImageTintList(tint);
        moreButton.setOnClickListener(new ClickDispatcher(2, this));
    }

    /**
     * Surrounding whitespace is trimmed first, so null, "" and "  " all hide the row with GONE,
     * while " host " shows "host".
     */
    public static void setRowText(@NonNull InfoRowView row, @Nullable String value) {
        final String v = value == null ? null : StringsKt.trim((CharSequence) value).toString();
        String safe = v == null ? "" : v;

        row.setVisibility(safe.length() == 0 ? View.GONE : View.VISIBLE);
        row.setValue(safe);
    }
}
