/*
 * Runs the pro licensing wizards (evaluation request, online and offline activation, deactivation
 * and product lock) against a local facade whose policy refuses, and checks the boxes, results and
 * states they leave. Each modal wizard call runs on a daemon Modal thread. The test waits for the
 * wizard window, takes each message box through MessageBoxes, and ends by hiding the dialog so the
 * call returns. setUp points license storage and the facade at the temporary folder; guard()
 * writes an optional license file there and loads it.
 */
package com.jp.protection.gui.dialogs.pro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.comp.pane.CustomerPane;
import com.jp.protection.gui.app.ModalDriver;
import com.jp.protection.gui.dialogs.MessageBoxes;
import com.jp.protection.gui.dialogs.pro.panes.RequestEvaluationWizardPane;
import com.jp.protection.priv.licensing.LicenseContext;
import com.jp.protection.priv.licensing.LicenseValidatorBase;
import com.jp.protection.priv.licensing.LicensingFacadeAdapter;
import com.jp.protection.pub.LicensableItem;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.LicenseSource;
import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.guard.LicenseGuard;
import com.jp.protection.pub.guard.LicenseGuardTest;
import com.jp.protection.pub.pro.integration.LicensingFacadeResult;
import com.jp.protection.pub.pro.integration.LicensingFacadeResultBase;
import com.jp.protection.pub.pro.lserver.LicenseData;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceBase;
import com.jp.protection.pub.pro.lserver.LicensingServiceFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;
import com.jp.protection.pub.pro.lserver.rmi.RmiLicensingServiceProvider;

import dev.Customer;
import dev.gui.GuiTestSupport;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The pro wizards on the local facade (the vendor's LicensingFacadeAdapter, whose policy refuses). Every pane
 * name is hidden (""), so each wizard keeps one card: the last pane it adds.
 */
public class ProWizardsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Used as both wizard titles and as the deactivation provider name.
     */
    static final String PROVIDER = LicensingFacadeAdapter.class.getName();

    /** The vendor's policy here: it refuses every request and keeps the customer it was asked about. */
    public static class RefusingPolicy extends LicenseValidatorBase {
        /**
         * Set by checkCustomer so the evaluation test can check what customer data reached the
         * policy.
         */
        Customer customer;
        /**
         * Both customer checks write refused into the denied buffer; the boxes the tests read end
         * with that text.
         */
        public boolean checkCustomer(LicenseContext c, LicenseImpl l, Customer cu, StringBuffer denied) {
            customer = cu;
            denied.append("refused");
            return true;
        }
        public boolean checkCustomerName(LicenseContext c, LicenseImpl l, Customer cu, String n, StringBuffer denied) {
            denied.append("refused");
            return true;
        }
        /**
         * The license-buffer check passes without writing anything, and the on... callbacks do
         * nothing.
         */
        public boolean checkLicenseBuffer(LicenseContext c, LicenseImpl l, StringBuffer b) { return true; }
        public void onValidated(LicenseContext c, int t, License l, Customer cu, LicensingFacadeResult r, boolean p) { }
        public void onCustomerChecked(LicenseContext c, LicenseImpl l, Customer cu, boolean p, LicensingFacadeResultBase r) { }
        public void onDetailedResult(LicenseContext c, LicenseImpl l, Customer cu, String n, boolean p, LicensingFacadeResultBase r) { }
        public void onStringResult(LicenseContext c, LicenseImpl l, String n, boolean p, LicensingFacadeResultBase r) { }
    }

    /** Runs a modal call on its own thread. */
    abstract static class Modal extends Thread {
        /**
         * Holds show()'s return value for end() to give back.
         */
        boolean result;
        abstract boolean show();
        public void run() { result = show(); }
        /**
         * Daemon, so a wizard left open cannot keep the JVM running.
         */
        Modal begin() { setDaemon(true); start(); return this; }
        /**
         * Hides the dialog on the event thread so the blocked modal call returns, then waits up to
         * five seconds and fails if the thread is still alive.
         */
        boolean end(final JDialog dialog) throws Exception {
            GuiTestSupport.onEdt(new Runnable() { public void run() { dialog.setVisible(false); } });
            join(5000);
            assertFalse(isAlive());
            return result;
        }
    }

    RefusingPolicy policy = new RefusingPolicy();
    ProductInfo info = new ProductInfo();
    File licenseFile;

    @BeforeClass
    public static void privatePreferences() throws Exception {
        // Points the user preferences root at a fresh temporary directory before any test runs.
        System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory("prefs").toString());
    }

    @Before
    public void setUp() throws Exception {
        LicensableItem.setStorageDirectory(tmp.getRoot());
        LicenseGuard.setForced(true);
        // Constructed only for what its constructor does; the object is not stored.
        new LicensingFacadeAdapter(ModalDriver.storage(tmp.getRoot(), null), policy, null, null);
        info.setValue("productName", "Demo");
        info.setValue("product", "Demo");
        licenseFile = new File(tmp.getRoot(), "editor.lic");
    }

    @After
    public void tearDown() {
        GuiTestSupport.disposeAll();
    }

    // A license file read under the hidden keys: number "1", options 1, refused by the guard.
    LicenseGuard guard(String content) throws Exception {
        // With null no file is written, so the guard loads with no license.
        if (content != null) {
            FileOutputStream out = new FileOutputStream(licenseFile);
            // ISO-8859-1 turns each character into exactly one byte.
            out.write(content.getBytes("ISO-8859-1"));
            out.close();
        }
        LicenseGuard guard = new LicenseGuard(new LicenseSource(licenseFile.getPath()));
        guard.loadLicense(null, 0, 0, false);
        return guard;
    }

    LicenseWizardController controller(LicenseGuard guard) {
        LicenseWizardController c = new LicenseWizardController(guard, null);
        c.setProductInfo(info);
        c.setProWizardTitle(PROVIDER);
        c.setActivationWizardTitle(PROVIDER);
        return c;
    }

    static String text(JOptionPane box) {
        // Fails here when MessageBoxes.next ran out of polls and returned null.
        assertNotNull("a message box", box);
        return String.valueOf(box.getMessage());
    }

    @Test(timeout = 20000)
    public void evaluationRequestIsRefusedByTheLocalFacade() throws Exception {
        final LicenseGuard guard = guard(null);
        final LicenseWizardController c = controller(guard);
        Modal modal = new Modal() { boolean show() { return c.runProWizard(guard); } }.begin();
        final LicensingWizardPro wiz = (LicensingWizardPro)GuiTestSupport.waitForWindow(LicensingWizardPro.class);
        assertSame(wiz.getCustomWizardPane(), wiz.getActivePane());

        GuiTestSupport.onEdt(new Runnable() {
            public void run() {
                Component[] c = wiz.getLicensingWizardPane().getComponents();
                // Clicks radio buttons in order and stops as soon as option 2 is selected.
                for (int i = 0; i < c.length && wiz.getLicensingWizardPane().getSelectedOption() != 2; i++)
                    if (c[i] instanceof JRadioButton)
                        ((JRadioButton)c[i]).doClick();
                // A complete customer is loaded into the request form's customer pane on the event
                // thread.
                Customer typed = new Customer();
                typed.setFirstName("Ann");
                typed.setLastName("Lee");
                typed.setCompany("Acme");
                typed.setPhone("555");
                typed.setEmail("ann@acme.test");
                typed.setAddress("1 Main St");
                typed.setCity("Springfield");
                typed.setZip("12345");
                ((CustomerPane)ModalDriver.find(wiz.getRequestEvaluationWizardPane(), CustomerPane.class)).loadCustomer(typed);
            }
        });
        assertEquals(2, wiz.getLicensingWizardPane().getSelectedOption());
        // the form refuses every e-mail: its separators are hidden
        final RequestEvaluationWizardPane form = wiz.getRequestEvaluationWizardPane();
        // Starts at -1 so a result that never arrives is told apart from 0.
        final int[] formResult = {-1};
        // getResult raises a modal box, so it runs on its own thread while the test closes the
        // box.
        Thread finish = new Thread() { public void run() { formResult[0] = form.getResult(); } };
        finish.start();
        text(MessageBoxes.next());
        finish.join(5000);
        assertEquals(0, formResult[0]);

        // Finish on the custom pane, whose form is valid, takes it as the request's pane; the progress pane
        // it shows by its hidden name stays behind the one card, so the test starts the request step
        GuiTestSupport.onEdt(new Runnable() {
            public void run() { wiz.finishWizard(); }
        });
        assertSame(wiz.getCustomWizardPane(), wiz.fFinishWizardPane);
        GuiTestSupport.onEdt(new Runnable() {
            public void run() { wiz.getLicensingWizardProgressPane().runOperations(); }
        });
        assertTrue(text(MessageBoxes.next()).endsWith("refused"));
        // The refusal leaves the request result at 2 and writes no license file.
        assertEquals(2, wiz.getRequestResult().getResult());
        // The customer the policy received carries no e-mail.
        assertNull(policy.customer.getEmail());
        assertFalse(licenseFile.exists());
        // Hiding the wizard ends the modal call with false.
        assertFalse(modal.end(wiz));
    }

    @Test(timeout = 20000)
    public void activationOnlineIsRefusedAndOfflineCopiesNumberAndKey() throws Exception {
        // The same two-line content as the deactivation and lock tests; it loads as license number
        // 1.
        final LicenseGuard guard = guard("=1\n0=x\n");
        // Kept to show that the refused online activation leaves the license data unchanged.
        byte[] before = guard.getLicenseSource().getLicenseData();
        final LicenseWizardController c = controller(guard);
        Modal modal = new Modal() { boolean show() { return c.activateLicense(guard); } }.begin();
        LicenseActivationWizard wiz = (LicenseActivationWizard)GuiTestSupport.waitForWindow(LicenseActivationWizard.class);
        // the one card is the progress pane: the online activation starts at once
        assertTrue(text(MessageBoxes.next()).endsWith("refused"));
        assertEquals(2, wiz.getActivateResult().getResult());
        assertArrayEquals(before, guard.getLicenseSource().getLicenseData());

        // The offline pane's first button puts the number and the computed key on the system
        // clipboard, one per line.
        JButton copy = (JButton)ModalDriver.find(wiz.getOfflineActivationWizardPane(), JButton.class);
        GuiTestSupport.click(copy);
        assertEquals(guard.getLicense().getLicenseNumber() + "\n" + guard.computeKey(),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        assertEquals("1", guard.getLicense().getLicenseNumber());
        assertFalse(modal.end(wiz));
    }

    @Test(timeout = 20000)
    public void deactivationWithoutLicensedProductOnlyTellsSo() throws Exception {
        LicenseGuard guard = guard(null);
        final LicenseDeactivationWizard wiz = new LicenseDeactivationWizard(null);
        wiz.setLicenseHost(guard);
        wiz.setProductInfo(info);
        final int[] state = {-1};
        // checkLicenseState raises a box, so it runs off the test thread.
        Thread t = new Thread() { public void run() { state[0] = wiz.checkLicenseState(); } };
        t.start();
        text(MessageBoxes.next());
        t.join(5000);
        // With no license the check gives 0 and the wizard is never shown.
        assertEquals(0, state[0]);
        assertFalse(wiz.isShowing());
    }

    @Test(timeout = 20000)
    public void deactivationOfALicenceIsRefusedByTheLocalFacade() throws Exception {
        LicenseGuard guard = guard("=1\n0=x\n");
        final LicenseDeactivationWizard wiz = new LicenseDeactivationWizard(null);
        wiz.setLicenseHost(guard);
        wiz.setProductInfo(info);
        wiz.setProviderName(PROVIDER);
        Modal modal = new Modal() { boolean show() { return wiz.showDialog(); } }.begin();
        // the one card is the progress pane: the deactivation starts at once, before any key is issued (state 5)
        text(MessageBoxes.next());
        assertEquals(2, wiz.getDeactivationResult().getResult());
        assertEquals(3, guard.getLicense().getLicenseState());
        assertFalse(modal.end(wiz));
    }

    /** A licence whose status asks for a lock. */
    static LicenseImpl locked() {
        LicenseImpl l = new LicenseImpl();
        l.setStatus(7);
        return l;
    }

    @Test(timeout = 20000)
    public void lockWizardShowsOnlyWhenALockIsRequiredAndTheServerStepFails() throws Exception {
        LicenseGuard refused = guard("=1\n0=x\n");
        // Without the lock status, lockProduct returns false directly on the test thread, with no
        // wizard to close.
        assertFalse(controller(refused).lockProduct(refused));

        // with(locked()) gives the test guard a license whose status is 7.
        final LicenseGuard locked = new LicenseGuardTest.Guard(new LicenseSource(licenseFile.getPath())).with(locked());
        final LicenseWizardController c = controller(locked);
        Modal modal = new Modal() { boolean show() { return c.lockProduct(locked); } }.begin();
        LicenseLockWizard wiz = (LicenseLockWizard)GuiTestSupport.waitForWindow(LicenseLockWizard.class);
        // the one card is the progress pane: the lock attempt starts at once and finds no server
        text(MessageBoxes.next());
        assertEquals(4, wiz.fConnectingOperation.getState());
        // The failed server step leaves the product unlicensed.
        assertFalse(locked.getMonitor().isLicensed(false));
        assertFalse(modal.end(wiz));
    }

    /** A licence server that refuses every request. */
    public static class RefusingServer extends LicensingServiceBase implements LicensingService {
        protected LicensingService doCreateLicensingService(Map p) { return this; }
        protected void doReleaseLicensingService(LicensingService s) { }
        public LicensingServiceResult.LicenseResult getLicense(LicenseData.Request r, Map p) { return null; }
        public LicensingServiceResult lockLicense(LicenseData.Request r, Map p) { return refused(); }
        public LicensingServiceResult canLockLicense(LicenseData.Request r, Map p) { return refused(); }
        public LicensingServiceResult confirmLicenseLock(String t, Map p) { return refused(); }
        public LicensingServiceResult unlockLicense(String t, Map p) { return refused(); }
        public long getTimeout() { return 0; }
        static LicensingServiceResult refused() { return new LicensingServiceResultImpl(2, "no free licence"); }
    }

    @Test(timeout = 20000)
    public void lockWizardAsksTheServerWhetherItCanLock() throws Exception {
        // The refusing server is registered and the current handle shut down before the wizard
        // asks for a service.
        LicensingServiceFactory factory = LicensingServiceFactory.getInstance();
        factory.registerProvider("refusing", RefusingServer.class, null, true);
        factory.getHandle(null, null).shutdown();
        try {
            final LicenseGuard locked = new LicenseGuardTest.Guard(new LicenseSource(licenseFile.getPath())).with(locked());
            final LicenseWizardController c = controller(locked);
            Modal modal = new Modal() { boolean show() { return c.lockProduct(locked); } }.begin();
            final LicenseLockWizard wiz = (LicenseLockWizard)GuiTestSupport.waitForWindow(LicenseLockWizard.class);
            // the lock attempt the wizard starts at once is refused; waiting for a free licence asks first
            assertEquals("no free licence", text(MessageBoxes.next()));
            Thread waiting = new Thread() { public void run() { wiz.acquireLicenseWithRetry(); } };
            // After it starts, the test polls until the waiting step's state is 2, then interrupts
            // the thread without joining it.
            waiting.start();
            // the waiting step starts once the refused check has its state and label
            while (wiz.fWaitingOperation.getState() != 2)
                Thread.sleep(50);
            waiting.interrupt();
            assertEquals(3, wiz.fConnectingOperation.getState());
            // The check step ends in state 4 and its label carries the server's refusal text.
            assertEquals(4, wiz.fCanLockOperation.getState());
            assertEquals("no free licence", wiz.fCanLockOperation.getLabel());
            assertFalse(locked.getMonitor().isLicensed(false));
            assertFalse(modal.end(wiz));
        } finally {
            // The RMI provider is registered again and the handle shut down, so later tests do not
            // meet the refusing server.
            factory.registerProvider("rmi", RmiLicensingServiceProvider.class, null, true);
            factory.getHandle(null, null).shutdown();
        }
    }
}
