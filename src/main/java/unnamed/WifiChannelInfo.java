/*
 * Holds one scanned access point's fields and converts frequencies to channel numbers for the 2.4,
 * 4.9/5 and 6 GHz ranges. Instances sort by signal level, strongest first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class WifiChannelInfo implements Comparable {

	/**
	 * Maps a frequency in a range of 5 MHz steps to its channel number, or -1 if it is not in the range.
	 */
	public static int channelFromRange(int frequency, int channelNumber, int firstFrequency, int lastFrequency) {
		// Outside the range the result is -1 at once. Inside it, a frequency that is not on the 5
		// MHz grid from firstFrequency also gives -1. Example: 5180 in 5035..5825 starting at 7 is
		// 29 steps in, so 7 + 29 = 36.
		if (frequency < firstFrequency || frequency > lastFrequency) return -1;
		for (; firstFrequency <= lastFrequency; firstFrequency += 5) {
			if (firstFrequency == frequency) return channelNumber;
			channelNumber++;
		}
		return -1;
	}

	public String ssid;
	public String bssid;
	public String capabilities;
	public int signalLevel;

	/**
	 * Index equals channel number: the leading 0 fills index 0, so 2412 sits at index 1 and 2484
	 * at index 14.
	 */
	public final ArrayList channelFrequencies;
	public int width;
	public int centerOverride;
	public int frequency;
	public int channel;
	public boolean hidden;
	public int extraOffset;
	public int centerFreq0;
	public int centerFreq1;
	/** ScanResult's Wi-Fi standard code (API 30+), 0 when unknown. */
	public int wifiStandard;

	public WifiChannelInfo() {
		super();
		capabilities = "";
		channelFrequencies = new ArrayList(Arrays.asList( 0, Integer.valueOf(2412), Integer.valueOf(2417), Integer.valueOf(2422), Integer.valueOf(2427), Integer.valueOf(2432), Integer.valueOf(2437), Integer.valueOf(2442), Integer.valueOf(2447), Integer.valueOf(2452), Integer.valueOf(2457), Integer.valueOf(2462), Integer.valueOf(2467), Integer.valueOf(2472), Integer.valueOf(2484) ));
		width = 20;
		centerOverride = 0;
		channel = 0;
		hidden = false;
		extraOffset = 0;
	}

	public final int channelOf(int frequency) {
		if (frequency >= 4915 && frequency <= 4980) {
			return channelFromRange(frequency, 183, 4915, 4980);
		} else if (frequency >= 5035 && frequency <= 5825) {
			return channelFromRange(frequency, 7, 5035, 5825);
		} else if (frequency >= 2412 && frequency <= 2484) {
			// indexOf gives the channel directly, or -1 for an in-range frequency missing from the
			// table, such as 2413.
			return channelFrequencies.indexOf(frequency);
		} else if (frequency >= 5955 && frequency <= 7115) {
			return channelFromRange(frequency, 1, 5955, 7115);
		} else {
			// Frequencies outside every range give 0, unlike the -1 for an off-grid value inside a
			// range.
			return 0;
		}
	}

	public final int centerFrequency() {
		// The base is centerOverride when it is non-zero, otherwise frequency, and half the width
		// is added: 2437 with width 20 gives 2447.
		int base = centerOverride != 0 ? centerOverride : frequency;
		return base + (width / 2);
	}

	@Override
	public final int compareTo(Object another) {
		WifiChannelInfo wifiChannelInfo = (WifiChannelInfo)another;
		// The reversed subtraction sorts higher signal first: -50 against -70 gives -70 - (-50) =
		// -20, so the -50 entry comes first.
		return wifiChannelInfo.signalLevel - signalLevel;
	}

	public final int startFrequency() {
		int base = centerOverride != 0 ? centerOverride : frequency;
		// Same base as centerFrequency, minus half the width: 2437 with width 20 gives 2427.
		return base - (width / 2);
	}

	public String getSsid() {
		return ssid;
	}

	public String getBssid() {
		return bssid;
	}

	public int getChannel() {
		return channel;
	}

	public int getFrequency() {
		return frequency;
	}

	public int getSignalStrength() {
		return signalLevel;
	}

	public String getCapabilities() {
		return capabilities;
	}

	public int getWifiStandard() {
		return wifiStandard;
	}

	/**
	 * The signal as 0 to 100: -95 dBm or weaker is 0, -50 or stronger 100, linear between.
	 */
	public int getScore() {
		return signalLevel <= -95 ? 0 : signalLevel >= -50 ? 100 : (signalLevel + 100) * 2;
	}

	/**
	 * Open and WEP networks count as not secure.
	 */
	public boolean isSecure() {
		SecurityType security = SecurityType.fromCapabilities(capabilities);
		return security != SecurityType.OPEN && security != SecurityType.WEP;
	}

	public String getSecurityType(String capabilities) {
		return SecurityType.fromCapabilities(capabilities).label;
	}
}
