/*
 * One device found on the network.
 * Gson writes its fields as they are: they are the stored format under prefs_stored_host.
 * type: 0 this device, 1 gateway, 2 printer, 3 computer, 4 found (not yet classified), 5 phone,
 * 6 unknown (the edit dialog's default), 7 NAS, 8 smart TV, 9 IP camera, 10 iPhone, 11 MacBook,
 * 12 Raspberry Pi, 13 air conditioner, 14 e-book reader, 15 smart plug, 16 smart bulb, 17 smart
 * speaker, 18 smart watch, 19 smart thermostat, 20 smart vacuum cleaner, 21 game console,
 * 22 smart box, 23 smart lock, 24 air purifier. status 100 marks a type the user chose.
 */
package unnamed;

public final class ApDevice implements Comparable<ApDevice> {
    public String ip = "";
    public String hostname = "";
    public String mac = "";
    public String vendor;
    public String name = "";
    public String originalName;
    public String modelName = "";
    public int type = 4;
    public long pingMs = -1;
    public String firstSeen = "";
    public boolean isNew;
    public int status;

    public String getIpAddress() { return ip; }
    public void setIpAddress(String ip) { this.ip = ip; }
    public String getDnsName() { return hostname; }
    public void setDnsName(String dnsName) { this.hostname = dnsName; }
    public String getMacAddress() { return mac; }
    public void setMacAddress(String mac) { this.mac = mac; }
    public String getVendor() { return vendor; }
    public void setVendor(String vendor) { this.vendor = vendor; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setOriginalName(String originalName) { this.originalName = originalName; }
    public int getDeviceType() { return type; }
    public void setDeviceType(int type) { this.type = type; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getPingTime() { return pingMs; }
    public void setPingTime(long pingMs) { this.pingMs = pingMs; }
    public String getFirstSeen() { return firstSeen; }
    public void setFirstSeen(String firstSeen) { this.firstSeen = firstSeen; }
    public boolean isNew() { return isNew; }
    public void setNew(boolean isNew) { this.isNew = isNew; }
    public boolean isCustomDeviceType() { return status == 100; }
    public void markCustomDeviceType() { status = 100; }
    public boolean isDefaultType() { return type == 6; }
    /** Answered the reachability probe. */
    public boolean isVisible() { return pingMs >= 0; }

    public boolean isThisDevice() { return type == 0; }
    public boolean isGateway() { return type == 1; }
    public boolean isPrinter() { return type == 2; }
    public boolean isComputer() { return type == 3; }
    public boolean isPhone() { return type == 5; }
    public boolean isNas() { return type == 7; }
    public boolean isSmartTv() { return type == 8; }
    public boolean isIpCamera() { return type == 9; }
    public boolean isIphone() { return type == 10; }
    public boolean isMacbook() { return type == 11; }
    public boolean isRaspberryPi() { return type == 12; }
    public boolean isAirConditioner() { return type == 13; }
    public boolean isEbookReader() { return type == 14; }
    public boolean isSmartPlug() { return type == 15; }
    public boolean isSmartBulb() { return type == 16; }
    public boolean isSmartSpeaker() { return type == 17; }
    public boolean isSmartWatch() { return type == 18; }
    public boolean isSmartThermostat() { return type == 19; }
    public boolean isSmartVacuumCleaner() { return type == 20; }
    public boolean isGameConsole() { return type == 21; }
    public boolean isSmartBox() { return type == 22; }
    public boolean isSmartLock() { return type == 23; }
    public boolean isAirPurifier() { return type == 24; }

    // Orders by the numeric IPv4 address, so 10.0.0.9 comes before 10.0.0.10.
    @Override
    public int compareTo(ApDevice other) {
        return Long.compare(ipValue(ip), ipValue(other.ip));
    }

    private static long ipValue(String ip) {
        long value = 0;
        try {
            for (String part : ip.split("\\.")) {
                value = value * 256 + Integer.parseInt(part);
            }
        } catch (RuntimeException e) {
            return Long.MAX_VALUE;
        }
        return value;
    }
}
