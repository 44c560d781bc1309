/*
 * Immutable value describing the device and app build: SDK level, model, hardware, device,
 * product, OS build, manufacturer, fingerprint, locale, country, mobile network code and
 * application build. Equality, hashing and the text form all cover all twelve fields, in
 * declaration order.
 */
package unnamed;

public final class AndroidClientInfoData extends ClientInfoBase {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;
    public final String locale;
    public final String country;
    public final String mccMnc;
    public final String applicationBuild;

    /**
     * Arguments are stored in declaration order, so callers must pass them in that order; the
     * strings are not checked for null here.
     */
    public AndroidClientInfoData(Integer n, String string2, String string3, String string4, String string5, String string6, String string7, String string8, String string9, String string10, String string11, String string12) {
        this.sdkVersion = n;
        this.model = string2;
        this.hardware = string3;
        this.device = string4;
        this.product = string5;
        this.osBuild = string6;
        this.manufacturer = string7;
        this.fingerprint = string8;
        this.locale = string9;
        this.country = string10;
        this.mccMnc = string11;
        this.applicationBuild = string12;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof ClientInfoBase) {
            object = (AndroidClientInfoData)((ClientInfoBase)object);
            // Every field is compared with equals, so all twelve fields on this object must be
            // non-null, or a NullPointerException is thrown.
            if (this.sdkVersion.equals(((AndroidClientInfoData)object).sdkVersion) && this.model.equals(((AndroidClientInfoData)object).model) && this.hardware.equals(((AndroidClientInfoData)object).hardware) && this.device.equals(((AndroidClientInfoData)object).device) && this.product.equals(((AndroidClientInfoData)object).product) && this.osBuild.equals(((AndroidClientInfoData)object).osBuild) && this.manufacturer.equals(((AndroidClientInfoData)object).manufacturer) && this.fingerprint.equals(((AndroidClientInfoData)object).fingerprint) && this.locale.equals(((AndroidClientInfoData)object).locale) && this.country.equals(((AndroidClientInfoData)object).country) && this.mccMnc.equals(((AndroidClientInfoData)object).mccMnc) && this.applicationBuild.equals(((AndroidClientInfoData)object).applicationBuild)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from the SDK hash XOR 1000003, then for each following field multiplies by
        // 1000003 and XORs that field's hash. Changing the field order changes every hash.
        return ((((((((((((this.sdkVersion.hashCode() ^ 1000003) * 1000003 ^ this.model.hashCode()) * 1000003 ^ this.hardware.hashCode()) * 1000003 ^ this.device.hashCode()) * 1000003 ^ this.product.hashCode()) * 1000003 ^ this.osBuild.hashCode()) * 1000003 ^ this.manufacturer.hashCode()) * 1000003 ^ this.fingerprint.hashCode()) * 1000003 ^ this.locale.hashCode()) * 1000003 ^ this.country.hashCode()) * 1000003 ^ this.mccMnc.hashCode()) * 1000003) ^ this.applicationBuild.hashCode();
    }

    @Override
    public final String toString() {
        // The text is labelled AndroidClientInfo and lists the fields in declaration order.
        return "AndroidClientInfo{sdkVersion=" + this.sdkVersion + ", model=" + this.model + ", hardware=" + this.hardware + ", device=" + this.device + ", product=" + this.product + ", osBuild=" + this.osBuild + ", manufacturer=" + this.manufacturer + ", fingerprint=" + this.fingerprint + ", locale=" + this.locale + ", country=" + this.country + ", mccMnc=" + this.mccMnc + ", applicationBuild=" + this.applicationBuild + "}";
    }
}
