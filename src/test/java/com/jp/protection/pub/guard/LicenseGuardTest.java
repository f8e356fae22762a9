package com.jp.protection.pub.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseSource;

import java.io.File;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseGuardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static class Guard extends LicenseGuard {
        Guard(LicenseSource s) {
            super(s);
        }

        void evaluate(LicenseImpl l, String product) {
            license = l;
            evaluateLicense(l, product, 0, 0);
        }
    }

    static class Recorder implements LicenseListener {
        int state = -1;
        public void stateChanged(LicensableItem item, License license, int s) { state = s; }
        public void licenseExpiring(LicensableItem item, License license, int d) { }
        public void licenseRenewed(LicensableItem item, License license, int d) { }
        public void featureChanged(LicensableItem item, License license, String f, boolean s) { }
        public void messageReceived(LicensableItem item, License license, String m) { }
        public void usageChanged(LicensableItem item, License license, int r) { }
        public void limitReached(LicensableItem item, License license) { }
        public void limitCleared(LicensableItem item, License license) { }
        public void noticeReceived(LicensableItem item, License license, String m) { }
        public void countChanged(LicensableItem item, License license, int v) { }
    }

    Guard guard;
    Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        LicensableItem.setStorageDirectory(tmp.getRoot());
        LicenseGuard.setForced(true);
        guard = new Guard(new LicenseSource(new File(tmp.getRoot(), "missing.lic").getPath()));
        guard.addLicenseListener(recorder);
    }

    @Test
    public void missingFileIsRefused() {
        guard.loadLicense(null, 0, 0, false);

        assertEquals(4, guard.getLicense().getLicenseState());
        assertEquals(4, recorder.state);
        assertFalse(guard.isProductLicensed());
    }

    @Test
    public void expiredLicenseIsRefused() {
        LicenseImpl l = new LicenseImpl();
        l.setLicenseNumber("A-1");
        l.setLicenseType(3);
        l.setLicenseExpireDate(new Date(System.currentTimeMillis() - 3L * 24 * 3600 * 1000));

        guard.evaluate(l, null);

        assertEquals(3, l.getLicenseState());
        assertEquals(3, recorder.state);
    }

    @Test
    public void otherProductIsRefused() {
        LicenseImpl l = new LicenseImpl();
        l.setLicenseNumber("A-2");
        l.setProduct("p");
        guard.evaluate(l, "q");

        assertEquals(4, recorder.state);
    }
}
