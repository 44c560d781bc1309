/*
 * Subnet calculator screen built on BaseToolActivity. validateInput parses the text field as an
 * IPv4 address, optionally followed by a prefix length or a dotted netmask, and stores the result
 * in the subnet field. runTool then reads that field and writes one labelled row per derived value
 * through appendRow. validateInput must succeed before runTool, because a null subnet makes
 * runTool return ToolResult.FAILURE. On a fresh start with no saved state, onToolViewCreated
 * launches a SuspendTask coroutine on the activity's scope.
 */
package com.quasarel.wifiinfoPro.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasarel.wifiinfoPro.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import unnamed.AddressScope;
import unnamed.BaseToolActivity;
import unnamed.Ipv4Addresses;
import unnamed.MaskBinaryFormat;
import unnamed.ParseError;
import unnamed.ParseFailure;
import unnamed.ParseSuccess;
import unnamed.SpecialRange;
import unnamed.SuspendTask;
import unnamed.Subnet;
import unnamed.TextLogger;
import unnamed.ToolEditorActionListener;
import unnamed.ToolResult;

public final class IpCalculatorActivity extends BaseToolActivity {
    public static final int DEFAULT_VALUE = 0;

    public EditText inputField;
    /**
     * Set by a successful validateInput and cleared by a failed one; runTool reads it.
     */
    public Subnet subnet;
    /**
     * These resource ids are fixed in the constructor and returned by the getters below.
     */
    public final int titleRes;
    public final int layoutRes;
    public final int runLabelRes;

    public IpCalculatorActivity() {
        titleRes = R.string.tool_ip_calculator_title;
        layoutRes = R.layout.input_ip_calculator;
        runLabelRes = R.string.ip_calc_calculate;
    }

    @Override
    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public final int getTitleRes() {
        return titleRes;
    }

    @Override
    public final int getRunLabelRes() {
        return runLabelRes;
    }

    @Override
    public final void onToolViewCreated(View view, Bundle savedInstanceState) {
        inputField = view.findViewById(R.id.etIpCalculatorInput);
        inputField.setOnEditorActionListener(new ToolEditorActionListener(this, 1));

        // Skipped when restoring saved state, so the coroutine is launched only on a fresh
        // creation.
        if (savedInstanceState == null) {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(this, null, 1));
        }
    }

    @Override
    public final Object runTool(TextLogger textLogger,
            Continuation continuation) {
        Subnet s = subnet;
        if (s == null) {
            return ToolResult.FAILURE;
        }

        int prefix = s.prefix;
        int address = s.address;
        String emptyString = getString(R.string.ip_calc_none);
        emptyString.getClass();

        appendRow(textLogger, this, R.string.ip_calc_label_address,
                Ipv4Addresses.formatAddress(address));

        String text = Ipv4Addresses.formatAddress(s.network());
        appendRow(textLogger, this, R.string.ip_calc_label_network,
                text + "/" + prefix);

        appendRow(textLogger, this, R.string.ip_calc_label_netmask,
                Ipv4Addresses.formatAddress(s.netmask()));

        appendRow(textLogger, this, R.string.ip_calc_label_wildcard,
                Ipv4Addresses.formatAddress(~s.netmask()));

        // /31 and /32 networks have no broadcast address
        Number broadcast = (prefix < 31) ? Integer.valueOf(s.network() | ~s.netmask()) : null;
        appendRow(textLogger, this, R.string.ip_calc_label_broadcast,
                broadcast != null ? Ipv4Addresses.formatAddress(broadcast.intValue()) : emptyString);

        String firstHost;
        // For /31 both addresses count as hosts, so the first host is the network and the last is
        // the all-ones address. For /32 the single address is both first and last host.
        if (prefix != 31) {
            firstHost = prefix != 32 ? Ipv4Addresses.formatAddress(s.network() + 1) : Ipv4Addresses.formatAddress(
                    address);
        } else {
            firstHost = Ipv4Addresses.formatAddress(s.network());
        }
        appendRow(textLogger, this, R.string.ip_calc_label_first_host, firstHost);

        String lastHost;
        if (prefix != 31) {
            lastHost = prefix != 32 ? Ipv4Addresses.formatAddress(
                    (s.network() | ~s.netmask()) - 1) : Ipv4Addresses.formatAddress(
                    address);
        } else {
            lastHost = Ipv4Addresses.formatAddress(s.network() | ~s.netmask());
        }
        appendRow(textLogger, this, R.string.ip_calc_label_last_host, lastHost);

        long hosts;
        if (prefix != 31) {
            // Computed in long so /0 works: 1L << 32 minus 2 gives 4294967294, whereas an int
            // shift by 32 would act as a shift by 0 and give 1.
            hosts = prefix != 32 ? (1L << (32 - prefix)) - 2L : 1L;
        } else {
            hosts = 2;
        }
        appendRow(textLogger, this, R.string.ip_calc_label_usable_hosts,
                String.valueOf(hosts));

        // The unsigned shift keeps the first octet in 0..255, e.g. 200.x.x.x gives 200 rather than
        // a negative number. 172 falls in the 128..191 band and prints B.
        int firstOctet = address >>> 24;
        appendRow(textLogger, this, R.string.ip_calc_label_class,
                String.valueOf((firstOctet < 128) ? 'A' : (firstOctet < 192) ? 'B' : (firstOctet < 224) ? 'C' : (firstOctet < 240) ? 'D' : 'E'));

        // First special-purpose range that contains the address
        SpecialRange range = null;
        Iterator iterator = Subnet.SPECIAL_RANGES.iterator();
        while (iterator.hasNext()) {
            SpecialRange candidate = (SpecialRange) iterator.next();
            int rangePrefix = candidate.prefix;
            int rangeMask = rangePrefix == 0 ? 0 : -1 << 32 - rangePrefix;
            if ((rangeMask & address) == candidate.network) {
                range = candidate;
                break;
            }
        }
        // Addresses in no listed range are reported as public. When several ranges contain the
        // address, the list order decides which one wins.
        AddressScope scope = range != null ? range.kind : AddressScope.PUBLIC;
        int kindRes;
        // Labels are picked by the enum's ordinal position, so reordering the AddressScope
        // constants changes which string each kind shows.
        switch (scope.ordinal()) {
            case 0:
                kindRes = R.string.ip_kind_private;
                break;
            case 1:
                kindRes = R.string.ip_kind_cgnat;
                break;
            case 2:
                kindRes = R.string.ip_kind_loopback;
                break;
            case 3:
                kindRes = R.string.ip_kind_link_local;
                break;
            case 4:
                kindRes = R.string.ip_kind_multicast;
                break;
            case 5:
                kindRes = R.string.ip_kind_reserved;
                break;
            case 6:
                kindRes = R.string.ip_kind_public;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        String string = getString(kindRes);
        string.getClass();
        appendRow(textLogger, this, R.string.ip_calc_label_kind, string);

        int mask = s.netmask();
        // Joins four items, indices 3 down to 0, with dots. A limit of -1 means none are
        // truncated, and MaskBinaryFormat produces each item from the netmask.
        String binaryMask = CollectionsKt.joinToString(kotlin.ranges.IntProgression.Companion.fromClosedRange(3, 0, -1), ".", "", "", -1, "...", new MaskBinaryFormat(
                mask, 0));
        appendRow(textLogger, this, R.string.ip_calc_label_binary_mask,
                binaryMask);

        return ToolResult.SUCCESS;
    }

    @Override
    public final boolean validateInput() {
        String raw2;
        int effectivePrefix;
        EditText editText = inputField;
        // Before onToolViewCreated runs, the field is unset, and this throws an
        // uninitialized-property exception named etInput.
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etInput");
            throw null;
        }
        String text = editText.getText().toString();
        text.getClass();

        Object result;
        // Whitespace-only input counts as empty.
        if (StringsKt.isBlank(text)) {
            result = new ParseFailure(ParseError.EMPTY);

        } else {
            String input = StringsKt.trim(text).toString();
            Regex pattern = Subnet.SPLIT_PATTERN;
            pattern.getClass();
            input.getClass();
            // Splits the trimmed text on SPLIT_PATTERN by hand. With no match the list is the
            // whole input; otherwise it collects each segment before a match plus the tail after
            // the last match, so one separator yields two parts and two separators yield three.
            Matcher matcher = pattern.toPattern().matcher(input);
            List<String> parts = !matcher.find() ? kotlin.collections.CollectionsKt.listOf(input.toString()) : null;
            if (parts == null) {
                ArrayList<String> out = new ArrayList<>(10);
                int lastIdx = 0;
                do {
                    CharSequence matchedRange = input.subSequence(lastIdx, matcher.start());
                    out.add(matchedRange.toString());
                    lastIdx = matcher.end();
                } while (matcher.find());
                out.add(input.subSequence(lastIdx, input.length()).toString());
                parts = out;
            }

            Integer addressInt = Ipv4Addresses.parseAddress((String) CollectionsKt.first(parts));
            if (addressInt == null) {
                result = new ParseFailure(ParseError.INVALID_ADDRESS);
            } else {
                Integer effectivePrefixObj = null;
                switch (parts.size()) {
                    case 1:
                        // A bare address is treated as a single host with prefix 32.
                        effectivePrefix = 32;
                        result = new ParseSuccess(new Subnet(addressInt.intValue(), effectivePrefix));
                        break;
                    case 2:
                        raw2 = parts.get(1);
                        // A second part that matches DECIMAL_PATTERN is a prefix length, accepted
                        // only up to 32: "24" gives 24, while "33" is rejected.
                        if (Subnet.DECIMAL_PATTERN.matches(raw2)) {
                            int value = Integer.parseInt(raw2);
                            effectivePrefixObj = value <= 32 ? value : null;

                        } else {
                            Integer maskInt = Ipv4Addresses.parseAddress(raw2);
                            if (maskInt != null) {
                                int mask = maskInt.intValue();
                                // A valid netmask has only contiguous leading one bits
                                if ((~mask & (~mask + 1)) == 0) {
                                    effectivePrefixObj = Integer.bitCount(mask);
                                }
                            }
                        }

                        if (effectivePrefixObj != null) {
                            effectivePrefix = effectivePrefixObj.intValue();
                            result = new ParseSuccess(new Subnet(addressInt.intValue(), effectivePrefix));
                        } else {
                            String raw = parts.get(1);
                            // A rejected second part containing a dot is reported as a bad mask,
                            // anything else as a bad prefix.
                            result = new ParseFailure(StringsKt.contains(raw, '.', false) ? ParseError.INVALID_MASK : ParseError.INVALID_PREFIX);
                        }
                        break;
                    default:
                        // Three or more parts are reported as a prefix error.
                        result = new ParseFailure(ParseError.INVALID_PREFIX);
                        break;
                }
            }
        }

        if (result instanceof ParseSuccess) {
            this.subnet = ((ParseSuccess) result).subnet;
            return true;
        } else if (result instanceof ParseFailure) {
            // Clearing the field makes a later runTool return FAILURE instead of using an earlier
            // subnet.
            subnet = null;
            TextView textView = inputField;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("etInput");
                throw null;
            }
            int res;
            // The message is chosen by ParseError ordinal, in the order empty, address, prefix,
            // mask.
            switch (((ParseFailure) result).kind.ordinal()) {
                case 0:
                    res = R.string.ip_calc_error_empty;
                    break;
                case 1:
                    res = R.string.ip_calc_error_address;
                    break;
                case 2:
                    res = R.string.ip_calc_error_prefix;
                    break;
                case 3:
                    res = R.string.ip_calc_error_mask;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            textView.setError(getString(res));
            return false;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Formats the label and value with the tool_label_value string and appends the resulting line
     * to the logger.
     */
    public static final void appendRow(TextLogger logger,
            IpCalculatorActivity ctx, int key, String value) {
        String line = ctx.getString(R.string.tool_label_value, ctx.getString(key), value);
        line.getClass();
        logger.append(line);
    }
}
