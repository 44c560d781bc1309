/*
 * Holds one device's saved details as plain fields, each with a getter and a setter, except
 * customDeviceType. That flag starts false and can only be raised by markCustomDeviceType. Once
 * raised it stays raised for the life of the object, and across saves too, since the field is
 * written with the others.
 */
package com.quasarel.wifiinfoPro;

/**
 * The user's saved data of one device. Gson writes these fields under their names: they are the
 * stored format of the list under prefs_stored_host_new.
 */
public class NewHostProperties {
    private String ipAddress;
    private String dnsName;
    private String macAddress;
    private String vendor;
    private String name;
    private int deviceType;
    private long pingTime;
    private String firstSeen;
    /**
     * The getter is isNew() and the setter is setNew(), so tools expecting getIsNew won't find
     * them. Gson reads the field itself, so the stored key is isNew.
     */
    private boolean isNew;
    private boolean customDeviceType;

    public String getIpAddress() { return ipAddress; }
    public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }
    public String getDnsName() { return dnsName; }
    public void setDnsName(String dnsName) { this.dnsName = dnsName; }
    public String getMacAddress() { return macAddress; }
    public void setMacAddress(String macAddress) { this.macAddress = macAddress; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public long getPingTime() { return pingTime; }
    public void setPingTime(long pingTime) { this.pingTime = pingTime; }
    public String getFirstSeen() { return firstSeen; }
    public void setFirstSeen(String firstSeen) { this.firstSeen = firstSeen; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public boolean isCustomDeviceType() { return customDeviceType; }
    /**
     * Nothing here clears the flag; to drop it, a fresh object has to be built.
     */
    public void markCustomDeviceType() { this.customDeviceType = true; }
}
