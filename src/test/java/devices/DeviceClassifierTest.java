/*
 * Checks the DeviceClassifier static helpers that sort devices into phone, router, vacuum and
 * camera kinds by vendor or host name, with a negative case where a near miss matters.
 */
package devices;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeviceClassifierTest {
    @Test
    public void kindsByVendorAndHostName() {
        assertTrue(DeviceClassifier.isPhoneVendor("Samsung Electronics Co.,Ltd"));
        assertFalse(DeviceClassifier.isPhoneVendor("Synology Incorporated"));
        assertTrue(DeviceClassifier.isPhoneHostname("Galaxy-S21.fritz.box"));
        assertTrue(DeviceClassifier.isRouterHostname("fritz.box"));
        assertTrue(DeviceClassifier.isVacuumHostname("roborock-vacuum-a15"));
        assertTrue(DeviceClassifier.isCameraHostname("Reolink-Door"));
        assertFalse(DeviceClassifier.isCameraHostname("desktop-42"));
    }
}
