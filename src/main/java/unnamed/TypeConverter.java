/*
 * Maps one input object to one output according to the integer kind fixed at construction, so a
 * single class serves many small callbacks. The conversions are enum names to and from
 * strings, channel ranges and status pairs to display text, band and channel checks on an
 * AccessPoint, byte formatting, string quoting, exception logging, country-code normalization, a
 * one-shot ping of a host, and splitting a line at a colon. Each case casts obj to the type it
 * expects, so an input of the wrong type throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.text.CharsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class TypeConverter implements Function1 {

    /**
     * Selects the branch in invoke; any value outside 0 to 20 falls through to the colon-splitting
     * default.
     */
    public final int kind;

    public TypeConverter(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object obj) {
        switch (kind) {
            case 0: {
                CheckResult checkResult = (CheckResult)obj;
                StringBuilder sb = new StringBuilder();
                // Produces "category (verdict)" from both enum names, lowercased with Locale.US
                // so the result does not depend on the device locale.
                String lowerCase = checkResult.category.name().toLowerCase(Locale.US);
                return sb.append(lowerCase).append(" (").append(checkResult.verdict.name().toLowerCase(Locale.US)).append(')').toString();
            }
            case 1: {
                FrequencyBand band = (FrequencyBand)obj;
                return band.name();
            }
            case 2: {
                SecurityType securityType = (SecurityType)obj;
                return securityType.name();
            }
            case 3: {
                final String name = (String)obj;
                // Scans every constant and returns the first whose name matches the given name
                // ignoring case; with no match the result is null rather than an
                // exception.
                for (final FrequencyBand band : FrequencyBand.values()) {
                    if (StringsKt.equals(band.name(), name, true)) {
                        return band;
                    }
                }
                return null;
            }
            case 4: {
                final String name = (String)obj;
                for (final SecurityType securityType : SecurityType.values()) {
                    if (StringsKt.equals(securityType.name(), name, true)) {
                        return securityType;
                    }
                }
                return null;
            }
            case 5: {
                IntRange range = (IntRange)obj;
                StringBuilder sb = new StringBuilder();
                // Joins start and end with an en dash, so a range from 36 to 48 becomes "36–48".
                return sb.append(range.getFirst()).append('–').append(range.getLast()).toString();
            }
            case 6: {
                AccessPoint ap = (AccessPoint)obj;
                boolean valid6Ghz = false;
                inRange:
                {
                    // True only for a 6 GHz access point whose channel is 1 to 233 inclusive; any
                    // other band or channel yields false.
                    if (ap.band == WifiBand.GHZ_6) {
                        final int channel = ap.channel;
                        if (1 <= channel && channel < 234) {
                            valid6Ghz = true;
                            break inRange;
                        }
                    }
                    valid6Ghz = false;
                }
                return valid6Ghz;
            }
            case 7: {
                AccessPoint ap = (AccessPoint)obj;
                boolean valid24Ghz = false;
                inRange:
                {
                    // True only for 2.4 GHz with a channel of 13 or below; both conditions are
                    // required.
                    if (ap.channel <= 13 && ap.band == WifiBand.GHZ_2_4) {
                        valid24Ghz = true;
                        break inRange;
                    }
                    valid24Ghz = false;
                }
                return valid24Ghz;
            }
            case 8: {
                AccessPoint ap = (AccessPoint)obj;
                return ap.band == WifiBand.GHZ_5;
            }
            case 9: {
                final Node node = (Node)obj;
                // Returns null for any node that is not a Leaf, so callers can filter by type.
                if (node instanceof Leaf) {
                    return (Leaf)node;
                }
                return null;
            }
            case 10: {
                final byte octet = (byte)obj;
                // Masking with 0xFF reads the byte as unsigned, so (byte) -1 gives "255" instead
                // of "-1".
                return String.valueOf(octet & 0xFF);
            }
            case 11: {
                final byte octet = (byte)obj;
                return String.valueOf(octet & 0xFF);
            }
            case 12: {
                final byte octet = (byte)obj;
                final StringBuilder sb = new StringBuilder();
                // Writes the low nibble first, then the high nibble, each in hex. For 0x3A,
                // lowNibble is 10 and highNibble is 3, which gives "a.3".
                final int lowNibble = octet & 0xF;
                CharsKt.checkRadix(16);
                sb.append(Integer.toString(lowNibble, 16)).append('.');
                // Masking to 0xFF before the unsigned shift keeps sign bits out of the high
                // nibble; for 0xF0 this gives 15, not a negative value.
                final int highNibble = (octet & 0xFF) >>> 4;
                CharsKt.checkRadix(16);
                return sb.append(Integer.toString(highNibble, 16)).toString();
            }
            case 13: {
                final String text = (String)obj;
                // escapes backslashes and quotes, then wraps the text in quotes
                return "\"" +
                        text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
            }
            case 14: {
                final RuntimeException ex = (RuntimeException)obj;
                // Logs the failure and returns a default state, so a failing tick becomes a normal
                // result rather than a thrown exception.
                Log.e("GatewaySampler", "Gateway sampling tick failed", ex);
                return Unit.INSTANCE;
            }
            case 15: {
                String text = (String)obj;
                return text.concat(";");
            }
            case 16: {
                final Pair pair = (Pair)obj;
                final String countryCode = (String)pair.getFirst();
                final LabelSource source = (LabelSource)pair.getSecond();
                // A pair comes back only when the first component normalizes to a non-null code;
                // the source travels with it unchanged, and in every other case the result is
                // null.
                final String normalizedCode = CountryCodeUtils.normalizeCountryCode(countryCode);
                Pair result = null;
                if (normalizedCode != null) {
                    result = new Pair(normalizedCode, source);
                }
                return result;
            }
            case 17: {
                return "";
            }
            case 18: {
                final WifiChannelInfo wifiChannelInfo = (WifiChannelInfo)obj;
                return Boolean.FALSE;
            }
            case 19: {
                // Returns Boolean true only when the input is null.
                return obj == null;
            }
            case 20: {
                final String host = (String)obj;
                Process process = null;
                // pings the host once and parses the reply
                try {
                    // Sends one echo with a one-second reply timeout, and merges stderr into
                    // stdout so a single stream holds all the output.
                    process = new ProcessBuilder("ping", "-c", "1", "-W", "1", host).redirectErrorStream(true).start();
                    // The || short-circuits, so exitValue, which throws while the process is still
                    // running, is called only after waitFor confirms it ended within 2000 ms; a
                    // timeout or a non-zero exit returns null.
                    if (!process.waitFor(2000L, TimeUnit.MILLISECONDS) || process.exitValue() != 0) {
                        return null;
                    }
                    final InputStream inputStream = process.getInputStream();
                    final Charset charset = Charsets.UTF_8;
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                    final String output;
                    try {
                        final StringWriter writer = new StringWriter();
                        final char[] buffer = new char[8192];
                        // Reads in 8192-character chunks until read returns -1, collecting the
                        // full output before it is parsed.
                        for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                            writer.write(buffer, 0, read);
                        }
                        output = writer.toString();
                    } catch (Throwable e) {
                        // closes the reader while keeping the original failure
                        CloseableKt.closeFinally(reader, e);
                        throw e;
                    }
                    reader.close();
                    return PingParser.parse(output);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so code further up the call stack still sees the
                    // interruption.
                    Thread.currentThread().interrupt();
                    return null;
                } catch (IOException e) {
                    Log.w("GatewayPinger", "Ping to " + host + " failed", e);
                    return null;
                } finally {
                    // Runs on every path, including the early returns, so the ping process is
                    // never left running.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
            default: {
                final String line = (String)obj;
                int colon = line.indexOf(':');
                // A result of 0 or below means no usable separator, so the line gives null.
                if (colon <= 0) {
                    return null;
                }
                // The name is trimmed and lowercased with Locale.ROOT, while the value keeps its
                // leading space. For "Host: x", this gives name "host" and value " x".
                final CharSequence trim = StringsKt.trim(line.substring(0, colon));
                final String name = trim.toString().toLowerCase(Locale.ROOT);
                final String value = line.substring(colon + 1);
                return new Pair(name, value);
            }
        }
    }
}
