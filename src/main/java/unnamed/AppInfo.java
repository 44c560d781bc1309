/*
 * The phone and app facts of the AI report.
 */
package unnamed;

public final class AppInfo {
    public final String deviceManufacturer;
    public final String deviceModel;
    public final int androidApi;
    public final String appName;
    public final String appVersion;
    // BCP 47 tag of the device language, e.g. "en-US".
    public final String locale;

    public AppInfo(String deviceManufacturer, String deviceModel, int androidApi, String appName, String appVersion,
            String locale) {
        this.deviceManufacturer = deviceManufacturer;
        this.deviceModel = deviceModel;
        this.androidApi = androidApi;
        this.appName = appName;
        this.appVersion = appVersion;
        this.locale = locale;
    }
}
