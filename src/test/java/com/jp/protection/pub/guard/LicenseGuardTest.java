/*
 * Exercises LicenseGuard on licences built in memory or stored in temporary files. The tests cover
 * refusal of missing, empty and foreign-product licences, use counting, copy limits, expiry with
 * grace periods, feature columns chosen by type and state, and activation keys. Guard exposes the
 * protected license field and evaluateLicense, so a test can either install a licence without
 * evaluating it or evaluate it directly. Recorder keeps the last value from each listener
 * callback, with -1 meaning the callback never came. The states asserted are getLicenseState
 * values: 4 for the refusals, 3 for the expired file, and 5 and 6 for the key cases.
 */
package com.jp.protection.pub.guard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jp.protection.LicenseSerializer;
import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseListener;
import com.jp.protection.pub.LicenseSource;

import dev.util.DateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The names under which licences and the guard's storage keep their values are hidden (empty): one licence
 * property holds the activation key, the use count and its bonus and the grace periods alike.
 */
public class LicenseGuardTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * with only sets the licence, so remainingUses and checkValidity run without a load; evaluate
     * also runs the full evaluation with zero for both numeric arguments.
     */
    public static class Guard extends LicenseGuard {
        public Guard(LicenseSource s) {
            super(s);
        }

        public Guard with(LicenseImpl l) {
            license = l;
            return this;
        }

        public void evaluate(LicenseImpl l, String product) {
            license = l;
            evaluateLicense(l, product, 0, 0);
        }
    }

    static class Recorder implements LicenseListener {
        int state = -1;
        int expiring = -1;
        int usage = -1;
        String message;
        int messages;
        String limit;
        List supported = new ArrayList();
        public void stateChanged(LicensableItem item, License license, int s) { state = s; }
        public void licenseExpiring(LicensableItem item, License license, int d) { expiring = d; }
        public void licenseRenewed(LicensableItem item, License license, int d) { }
        public void featureChanged(LicensableItem item, License license, String f, boolean s) { if (s) supported.add(f); }
        public void messageReceived(LicensableItem item, License license, String m) { message = m; messages++; }
        public void usageChanged(LicensableItem item, License license, int r) { usage = r; }
        public void limitReached(LicensableItem item, License license) { limit = "reached"; }
        public void limitCleared(LicensableItem item, License license) { limit = "cleared"; }
        public void noticeReceived(LicensableItem item, License license, String m) { }
        public void countChanged(LicensableItem item, License license, int v) { }
    }

    LicenseSource source;
    Guard guard;
    Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        // These settings are static, so each test points them at its own temporary folder before
        // building a guard.
        LicensableItem.setStorageDirectory(tmp.getRoot());
        LicenseGuard.setForced(true);
        // missing.lic is never created, so loadLicense finds no file.
        source = new LicenseSource(new File(tmp.getRoot(), "missing.lic").getPath());
        guard = new Guard(source);
        guard.addLicenseListener(recorder);
    }

    static LicenseImpl licence(String number) {
        LicenseImpl l = new LicenseImpl();
        l.setLicenseNumber(number);
        l.setLicenseType(3);
        return l;
    }

    /**
     * Writes the licence as Properties text through LicenseSerializer, which lets the guard read
     * it back the way it reads any licence file.
     */
    public static void store(LicenseImpl l, File file) throws Exception {
        Properties p = new Properties();
        LicenseSerializer.storeLicense(l, p);
        OutputStream out = new FileOutputStream(file);
        p.store(out, null);
        out.close();
    }

    static Date daysFromNow(int days) {
        return DateUtil.addDays(new Date(), days);
    }

    @Test
    public void missingFileIsRefused() {
        // A missing file is expected to give state 4 and exactly one message, which names the
        // file.
        guard.loadLicense(null, 0, 0, false);

        assertEquals(4, guard.getLicense().getLicenseState());
        assertEquals(4, recorder.state);
        assertEquals(1, recorder.messages);
        assertTrue(recorder.message.indexOf("missing.lic") >= 0);
        assertFalse(guard.isProductLicensed());
    }

    @Test
    public void emptyFileIsReportedAndReloadReadsTheFileAgain() throws Exception {
        File file = tmp.newFile("empty.lic");
        LicenseGuard g = new LicenseGuard(new LicenseSource(file.getPath()), recorder);
        g.loadLicense(null, 0, 0, false);

        assertEquals(4, recorder.state);
        assertNotNull(recorder.message);

        LicenseImpl l = licence("A-9");
        l.setLicenseExpireDate(daysFromNow(-3));
        store(l, file);

        // getLicense(false) keeps the earlier refused state, while getLicense(true) reads the file
        // again and reports the new state to listeners.
        assertEquals(4, g.getLicense(false).getLicenseState());
        // the file's fields share one hidden key: the licence loads dated at the epoch, expired either way
        assertEquals(3, g.getLicense(true).getLicenseState());
        assertEquals(3, recorder.state);
    }

    @Test
    public void otherProductIsRefused() {
        LicenseImpl l = licence("A-2");
        l.setProduct("p");
        guard.evaluate(l, "q");

        assertEquals(4, recorder.state);
    }

    @Test
    public void usesCountWithTheirBonusUntilSpent() {
        LicenseImpl l = licence("A-3");
        // The value 1 serves as both the use count and its bonus, so remainingUses gives 2. Each
        // incrementUsage lowers it by one, to 1 and then 0.
        l.putProperty("", "1");
        guard.with(l);

        assertEquals(2, guard.remainingUses(l));
        assertTrue(guard.hasUsesLeft(l));
        // Querying uses fires no usageChanged; only incrementUsage reports the new remaining
        // count.
        assertEquals(-1, recorder.usage);
        guard.incrementUsage();
        assertTrue(guard.hasUsesLeft(l));
        assertEquals(1, recorder.usage);
        guard.incrementUsage();
        assertEquals(0, guard.remainingUses(l));

        Guard next = new Guard(source);
        next.addLicenseListener(recorder);
        next.evaluate(l, null);

        // A fresh guard evaluating the spent licence refuses it and marks the licence itself with
        // state 4.
        assertEquals(4, l.getLicenseState());
        assertEquals(4, recorder.state);
    }

    @Test
    public void copiesBeyondTheLicenceAreRefusedAndReleasedUnderTheirOwnNumber() {
        LicenseImpl l = licence("A-6");
        l.setNumberCopies(1);
        Guard first = new Guard(source);
        first.applyLicenseSettings(l);
        // With one copy allowed, the first guard takes it, so this second guard is refused with
        // state 4.
        guard.applyLicenseSettings(l);

        assertEquals(4, recorder.state);

        // the running copy keeps its number through a second licence until it is released
        guard.applyLicenseSettings(licence("A-7"));
        guard.releaseSession();
        first.releaseSession();
        recorder.state = -1;
        // After both guards release their sessions the copy is free again, so this apply fires no
        // state change and state stays at -1.
        guard.applyLicenseSettings(l);

        assertEquals(-1, recorder.state);
    }

    @Test
    public void expiryWarnsWithinGraceAndRefusesOncePast() {
        LicenseImpl l = licence("A-4");
        l.setLicenseExpireDate(daysFromNow(2));
        l.setGracePeriod(5);
        guard.with(l);

        // The licence has two days left and a grace period of five, and the test expects
        // licenseExpiring with 3 while the licence stays valid.
        assertTrue(guard.checkValidity(l, null, 0, 0));
        assertEquals(3, recorder.expiring);

        recorder.expiring = -1;
        l.setGracePeriod(1);
        assertTrue(guard.checkValidity(l, null, 0, 0));
        // With the grace period cut to one day no expiry event fires and the licence is still
        // valid.
        assertEquals(-1, recorder.expiring);

        guard.setTimed(true);
        guard.setExpiryDate(daysFromNow(-1));
        // A guard-level timed expiry date in the past fails the check even though the licence's
        // own date is still ahead; dispose then ends that guarded state before the next check.
        assertFalse(guard.checkValidity(l, null, 0, 0));
        guard.dispose();

        l.setLicenseExpireDate(daysFromNow(-1));
        assertFalse(guard.checkValidity(l, null, 0, 0));
    }

    @Test
    public void featuresFollowTheColumnOfTypeAndState() {
        LicenseImpl l = licence("A-5");
        for (int i = 0; i <= 4; i++) {
            // Feature "c" + i is true only at index i, so the supported list names exactly the
            // column that the guard picks for each case.
            Boolean[] column = new Boolean[] { Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE };
            column[i] = Boolean.TRUE;
            l.getFeatureMap().put("c" + i, column);
        }
        // type, state, the column that decides
        int[][] cases = { { 3, 2, 0 }, { 1, 2, 1 }, { 3, 3, 2 }, { 2, 3, 3 }, { 3, 4, 4 }, { 3, 5, -1 } };

        for (int i = 0; i < cases.length; i++) {
            l.setLicenseType(cases[i][0]);
            l.setStatus(cases[i][1]);
            recorder.supported.clear();
            guard.applyFeatures(l);

            assertEquals(cases[i][2] < 0 ? "[]" : "[c" + cases[i][2] + "]", recorder.supported.toString());
        }
    }

    @Test
    public void keysOfNumbersComeOutEmpty() {
        // the key template and alphabets are hidden: no number gets a key of its own
        assertEquals("", guard.computeKeyForNumber("A-1"));
        assertEquals("", guard.keyForNumber("A-1"));
    }

    @Test
    public void missingOrForeignKeysAreRefused() {
        LicenseImpl l = licence("A-6");
        l.setLicenseOptions(1);
        guard.evaluate(l, null);

        // With licence options 1 and no key the licence gets state 5 and the limit is reported as
        // cleared.
        assertEquals(5, recorder.state);
        assertEquals("cleared", recorder.limit);

        LicenseImpl m = licence("A-7");
        m.setLicenseOptions(2);
        m.putProperty("", "7");
        guard.evaluate(m, null);

        // With licence options 2 and a stored key of "7" the licence gets state 6, the limit is
        // reported as reached, and the product is not licensed.
        assertEquals(6, recorder.state);
        assertEquals("reached", recorder.limit);
        assertFalse(guard.isProductLicensed());
    }

    @Test
    public void issueKeyLeavesTheLicenceToActivate() {
        LicenseImpl l = licence("A-8");
        l.setLicenseOptions(1);
        guard.with(l);

        // the signature is written through the hidden template
        assertEquals("", guard.issueKey());
        // State 5 is the same state the missing-key case gets, so issuing the key does not
        // activate the licence.
        assertEquals(5, guard.getLicense(false).getLicenseState());
    }
}
