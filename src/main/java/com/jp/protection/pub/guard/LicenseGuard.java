/*
 * Validates licenses on top of LicensableItem by adding a grace-period warning, an expiry check
 * against a stored date, and usage limits read from license properties. Per-license values such as
 * usage count, start date, cached signature and count are persisted through storeValue and read
 * back through readValue, under keys built from a prefix in strings plus the license number. Keys
 * are built by hashing the license number with seeds from a BaseSeriesField provider, mixed
 * according to the features bitmask, and written into the template by encodeBytes. loadLicense
 * drives the main flow: advanceCounter, then super.loadLicense, then, for an active guard whose
 * license reached state 2, it configures and starts a LicenseSession whose events come back
 * through onSessionEvent. Every fire method walks the inherited listeners Vector.
 */
package com.jp.protection.pub.guard;

import com.jp.protection.pub.LicensableItem;

import dev.Flags;
import dev.gui.actions.BasicAction;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * LicenseGuard checks licenses for expiry, usage limits and protection keys.
 *
 */
public class LicenseGuard extends LicensableItem  implements LicenseCheckable {

    /**
     * Read by both getActive and isEnabled and written by both setActive and setEnabled.
     * loadLicense starts a session only while this is true.
     */
    protected boolean active = true;

    /**
     * Used as the session label; when it is null, applyLicenseSettings and applyTrialSettings use
     * the license number instead.
     */
    protected String label;
    /**
     * Created lazily by getSession, which also registers this guard as its listener;
     * releaseSession acts only once a session exists.
     */
    protected LicenseSession session;

    /**
     * Starts true so that the first change to state 2 increments the usage count once.
     * changeLicenseState then clears it, so later changes to state 2 add nothing until
     * setPending(true) is called.
     */
    protected boolean pending = true;

    /**
     * Feature bits for setFeatures, each enabling one term in getHashSeeds or mixHash: ONE takes
     * the seeds from provider values, TWO adds the prefix hash, FOUR the series-prefix hash, EIGHT
     * the series-suffix hash, SIXTEEN the int count and THIRTY_TWO the count value.
     */
    public final static int FLAG_ONE = 1;
    public final static int FLAG_TWO = 2;
    public final static int FLAG_FOUR = 4;
    public final static int FLAG_EIGHT = 8;
    public final static int FLAG_SIXTEEN = 16;
    public final static int FLAG_THIRTY_TWO = 32;

    /**
     * 1+2+4+8+16+32 = 63, the largest mask setFeatures accepts.
     */
    public final static int FLAG_ALL = 63;

    /**
     * The default uses provider values as seeds with no extra terms mixed in.
     */
    protected int features = FLAG_ONE;

    /**
     * Chosen by pickAlphabet when verbose is true. encodeBytes reduces its running sum below this
     * array's length and indexes it, so the array needs at least one character to select from.
     */
    protected static final char[] alphabetA = new char[] {

    };

    /**
     * Chosen when verbose is false, and always by formatLong.
     */
    protected static final char[] alphabetB = new char[] {

    };

    /**
     * Selects between alphabetA and alphabetB in getAlphabet, and so changes every key computed
     * afterwards.
     */
    protected boolean verbose = false;

    /**
     * encodeBytes copies this text and replaces its placeholder characters from left to right.
     * Other characters pass through unchanged, and the template's length caps the output.
     */
    public static final String template =  xorString(xorChars(""));

    /**
     * Marks the template positions that encodeBytes fills.
     */
    public static final char placeholder = '#';

    /**
     * Bound to this guard. isLicensed and isMonitorRunning delegate to it, dispose stops it, and
     * changeLicenseState reads its status message for state 7.
     */
    protected ExpiryMonitor monitor = new ExpiryMonitor(this);

    /**
     * Mirrors whether shutdownHook is registered with the Runtime; only setHookRegistered changes
     * it.
     */
    protected boolean hookRegistered = false;

    /**
     * A single instance per guard, so removeShutdownHook receives the same object that
     * addShutdownHook registered.
     */
    protected Thread shutdownHook = new ExpiryWatchdog(this);

    /**
     * While false, isExpired and isWithinGrace ignore the stored expiry date. Turning it on
     * through setTimed also registers the shutdown hook.
     */
    protected boolean timed = false;

    /**
     * Storage key of the counter that advanceCounter reads and increments.
     */
    public static final String counterKey = xorString(xorChars(""));

    public static final String storagePrefix =  xorString(xorChars(""));
    public static final String registryPrefix =  xorString(xorChars(""));
    public static final String propertyPrefix =  xorString(xorChars(""));
    public static final String settingPrefix =  xorString(xorChars(""));
    public static final String optionPrefix =  xorString(xorChars(""));

    public static final String recordPrefix =  xorString(xorChars(""));
    public static final String entryPrefix =  xorString(xorChars(""));

    /**
     * -1 means not yet parsed. getJavaMajorVersion fills it in; if parsing fails it stays -1 and
     * the next call tries again.
     */
    protected static int javaMajorVersion = -1;

    /**
     * createProvider runs during field initialization, while this object is still being
     * constructed. It reads the static forced state at that moment, and an override runs before
     * any subclass constructor body.
     */
    protected BaseSeriesField provider = createProvider();

    /**
     * Name of the system property that isForced consults.
     */
    public static final String forcedKey = xorString(xorChars(""));

    /**
     * Static, so it is shared by all guards, and it affects only providers created after it is
     * set.
     */
    protected static boolean forced = false;

    /**
     * Loaded during class initialization; remainingFormat, expiredFormat and describe take their
     * messages from it.
     */
    static ResourceBundle bundle = ResourceBundle.getBundle(xorString(xorChars("")));

    /**
     * Property names, storage-key prefixes and messages, looked up by index throughout the class,
     * so the order of entries matters. For example, strings[0] names the license property holding
     * the key that checkKey, checkProperty, isProductLicensed and buildSignature read.
     */
    private static final String[] strings = new String[] {
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
        xorString(xorChars("")),
    };

    /**
     * All fields, including provider and monitor, are already initialized by their declarations;
     * the remaining setup is left to LicensableItem.
     */
    public LicenseGuard() {
        super();
    }

    /**
     * Increments this class's static loopGuard when BasicAction.loopGuard is nonzero.
     */
    public LicenseGuard(com.jp.protection.pub.LicenseSource s) {
        super(s);

        if (BasicAction.loopGuard != 0) {
            loopGuard++;
        }
    }

    public LicenseGuard(com.jp.protection.pub.LicenseSource s, com.jp.protection.pub.LicenseListener l) {
        super(s, l);
    }

    //=== TRIAL ===//

    protected boolean checkValidity(com.jp.protection.pub.LicenseImpl bvlicense, String key, int valueA, int valueB) {
        // Starts from the superclass verdict and adds the grace warning, the expiry check and the
        // usage check. Each stage runs only while result is still true, so the first failure
        // decides the outcome.
        boolean result = super.checkValidity(bvlicense, key, valueA, valueB);

        // Only licenses with an expiry date go through the grace and expiry steps; all others go
        // straight to the usage check.
        if (bvlicense.getLicenseExpireDate() != null) {

            //check the grace period

            if (result) {
                // A grace period of -1 means no warning is configured. Otherwise listeners get
                // licenseExpiring once the expiry date falls within the next grace-period days,
                // e.g. grace 7 with expiry 5 days away. The reported count is 1 plus
                // DateUtil.daysBetween of getExpireDate(false) and now.
                if (bvlicense.getGracePeriod() != -1) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, bvlicense.getGracePeriod());

                    Date expiryDate = getExpireDate(true);

                    if (cal.getTimeInMillis() > expiryDate.getTime()) {
                        fireExpiring(this, bvlicense, 1 + dev.util.DateUtil.daysBetween(getExpireDate(false), new Date()));
                    }
                }
            }

            //check for expiry

            if (result) {
                // isExpired compares against the stored expiry date, and only when timed is set.
                result = !isExpired();
            }
        }

        if (result) {
            // The usage check applies whether or not the license has an expiry date.
            result = hasUsesLeft((com.jp.protection.pub.License)bvlicense);
        }

        return result;
    }

    public int remainingDays(com.jp.protection.pub.License bvlicense) {
        // Returns -1 when the license has no expiry date; otherwise 1 plus DateUtil.daysBetween of
        // getExpireDate(true) and now.
        int result = -1;

        if (bvlicense.getLicenseExpireDate() != null) {
            result = 1 + dev.util.DateUtil.daysBetween(getExpireDate(true), new Date());
        }

        return result;
    }

    public int remainingUses(com.jp.protection.pub.License bvlicense) {
        int result = -1;

        // strings[2] holds the base allowance and strings[3] an optional bonus. When the allowance
        // is absent or empty the method returns -1, which describe skips because it reports only
        // counts of 0 or more.
        String count = bvlicense.getProperty(strings[2], null);

        if (!dev.util.StringUtils.isEmpty(count)) {
            // Integer.parseInt throws NumberFormatException for non-numeric text. It is not caught
            // here, so it reaches the caller.
            int num = Integer.parseInt(count);

            int bonusUses = 0;

            String bonusCount = bvlicense.getProperty(strings[3], null);

            if (!dev.util.StringUtils.isEmpty(bonusCount)) {
                bonusUses = Integer.parseInt(bonusCount);
            }

            // Example: allowance 10, bonus 3 and 12 recorded uses give 13 - 12 = 1. The result
            // goes negative once recorded uses exceed the total.
            int totalUses = num + bonusUses;

            int usageCount = getUsageCount(bvlicense);

            result = totalUses - usageCount;
        }

        return result;
    }

    protected boolean hasUsesLeft(com.jp.protection.pub.License bvlicense) {
        // Same arithmetic as remainingUses, returned as a boolean. It also fires usageChanged once
        // the remaining uses fall within the bonus. Example: 10 + 3 with 11 used gives diff 2,
        // which is at most 3, so usageChanged(2) fires and the method returns true. With 13 used,
        // diff is 0: no event, and it returns false.
        boolean ret = true;

        String count = bvlicense.getProperty(strings[2], null);

        if (!dev.util.StringUtils.isEmpty(count)) {
            int num = Integer.parseInt(count);

            int bonusUses = 0;

            String bonusCount = bvlicense.getProperty(strings[3], null);

            if (!dev.util.StringUtils.isEmpty(bonusCount)) {
                bonusUses = Integer.parseInt(bonusCount);
            }

            int totalUses = num + bonusUses;

            int usageCount = getUsageCount(bvlicense);

            int diff = totalUses - usageCount;

            if (diff > 0) {
                if (diff <= bonusUses) {
                    fireUsageChanged(this, bvlicense, diff);
                }
            }

            // When the allowance property is absent, ret keeps its initial true.
            ret = diff > 0;
        }

        return ret;
    }

    //=== LICENSE ===//

    protected void evaluateLicense(com.jp.protection.pub.LicenseImpl license, String value, int dataA, int dataB) {
        // The start date is recorded before the superclass evaluates, so daysLeft can find one for
        // the activation and lock grace periods.
        ensureStartDate();

        super.evaluateLicense(license, value, dataA, dataB);
    }

    protected void ensureStartDate() {
        // Writes the date only when none is stored, so the first date seen is kept across runs. It
        // does nothing when there is no current license.
        com.jp.protection.pub.License license = getCurrentLicense();

        if (license != null) {
            if (getStartDate(license) == null) {
                setStartDate(license, new Date());
            }
        }
    }

    protected void reevaluateLicense(com.jp.protection.pub.LicenseImpl license, String value, int dataA, int dataB) {
        // Same order as evaluateLicense: record the start date first, then reevaluate.
        ensureStartDate();

        super.reevaluateLicense(license, value, dataA, dataB);
    }

    /**
     * When the strings[1] property holds a limit and the stored counter is below it, clears the
     * stored expiry date and increments the counter. Example: limit 3 with counter 1 gives a
     * cleared date and counter 2; with counter 3 nothing changes. Parse and storage exceptions are
     * swallowed, leaving state as it was at that point.
     */
    protected void advanceCounter() {
        com.jp.protection.pub.License license = getCurrentLicense();

        if (license != null) {
            String count = license.getProperty(strings[1], null);

            if (!dev.util.StringUtils.isEmpty(count)) {
                try {
                    int num = Integer.parseInt(count);

                    int dynamicCount = readIntValue(counterKey, true, 0L, false);

                    if (num > dynamicCount) {
                        setExpiryDate((Date)null);

                        storeValue(counterKey, String.valueOf(dynamicCount + 1));
                    }
                } catch (Exception x) {

                }
            }
        }
    }

    public void loadLicense(String p, int id, int kt, boolean i) {
        // advanceCounter runs before super.loadLicense, so a cleared expiry date is already in
        // place when the license loads.
        advanceCounter();

        super.loadLicense(p, id, kt, i);

        com.jp.protection.pub.License license = getCurrentLicense();

        // The session is configured only when the loaded license is in state 2 and the guard is
        // active.
        if (license != null && 
                license.getLicenseState() == 2 &&
                getActive()) {


            // License options 8 with user model 2 or 0 get the full license session settings;
            // options 64 with model 3 get trial settings. Any other combination starts no session.
            if (Flags.isSet(license.getLicenseOptions(), 8) &&
                    (license.getUserLicensingModel() == 2 || license.getUserLicensingModel() == 0)) {



                applyLicenseSettings(license);

            } else if (Flags.isSet(license.getLicenseOptions(), 64) &&
                    license.getUserLicensingModel() == 3) {

                applyTrialSettings(license);
            }
        }
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isEnabled() {
        return active;
    }

    public void setEnabled(boolean active) {
        this.active = active;
    }

    /*
     * Reports for each product feature whether the license state and type support it.
     */
    protected void applyFeatures(com.jp.protection.pub.License license) {
        // The unchecked cast assumes getProductFeatureNames yields Strings; one featureChanged
        // event is fired per name, whatever the outcome.
        for (String featureName : (Collection<String>) license.getProductFeatureNames()) {
            boolean isFeatureSupported = false;

            // Level passed to isProductFeatureSupported: state 2 with type 3 uses 0, state 3 with
            // type 3 uses 2, state 2 with type 1 or 2 uses 1, state 3 with type 1 or 2 uses 3, and
            // state 4 uses 4. Any other state or type combination reports false.
            if (license.getLicenseState() == 2 || license.getLicenseState() == 3) {
                if (license.getLicenseType() == 3) {
                    isFeatureSupported = license.isProductFeatureSupported(featureName, license.getLicenseState() == 2 ? 0 : 2);
                } else if (license.getLicenseType() == 1 || license.getLicenseType() == 2) {
                    isFeatureSupported = license.isProductFeatureSupported(featureName, license.getLicenseState() == 2 ? 1 : 3);
                }
            }
            if (license.getLicenseState() == 4) {
                isFeatureSupported = license.isProductFeatureSupported(featureName, 4);
            }

            fireFeatureChanged(this, license, featureName, isFeatureSupported);
        }
    }

    //=== SESSION ===//

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    protected void applyLicenseSettings(com.jp.protection.pub.License license) {
        // Copies product, number and copy count from the license, then picks the session value:
        // option 16 gives 3, otherwise option 32 gives 2, otherwise the session default. start is
        // called only after all settings are in place.
        LicenseSession session = getSession();

        session.setProduct(license.getProduct());
        session.setLicenseNumber(license.getLicenseNumber());
        session.setNumberCopies(license.getNumberCopies());

        session.setLabel(getLabel() != null ? getLabel() : license.getLicenseNumber());

        if (Flags.isSet(license.getLicenseOptions(), 16)) {
            session.setValue(3);
        } else if (Flags.isSet(license.getLicenseOptions(), 32)) {
            session.setValue(2);
        } else {
            session.setValue(session.getDefaultValue());
        }

        session.start();
    }

    protected void applyTrialSettings(com.jp.protection.pub.License license) {
        // Like applyLicenseSettings, but with a fixed copy count of 1 and a session value of 1.
        LicenseSession session = getSession();

        session.setProduct(license.getProduct());
        session.setLicenseNumber(license.getLicenseNumber());
        session.setNumberCopies(1);

        session.setLabel(getLabel() != null ? getLabel() : license.getLicenseNumber());
        session.setValue(1);

        session.start();
    }

    public void releaseSession() {
        // Does not create a session; there is nothing to release if getSession was never called.
        if (session != null) {
            session.release();
        }
    }

    public int getSessionValue() {
        // Creates the session on first use if none exists yet.
        return getSession().getValue();
    }

    public void setSessionValue(int value) {
        getSession().setValue(value);
    }

    public LicenseSession getSession() {
        // The listener is added only when the session is created, so this guard is registered once
        // per session.
        if (session == null) {
            session = new LicenseSession();
            session.addListener(this);
        }

        return session;
    }

    public void onSessionEvent(LicenseSession session, int type) {
        // Session events reach license listeners as stateChanged, with the session's event type
        // passed as the state.
        fireStateChanged(this, getCurrentLicense(), type);
    }

    //=== LISTENERS ===//

    protected void fireStateChanged(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, int state) {
        // Each fire method reads the listener count once and calls the listeners in index order.
        // An exception thrown by a listener stops the remaining calls and reaches the caller.
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);
                ref.stateChanged(guard, license, state);
            }
        }
    }

    /**
     * Called by checkValidity when the expiry date falls inside the grace period.
     */
    protected void fireExpiring(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, int daysRemaining) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);
                ref.licenseExpiring(guard, license, daysRemaining);
            }
        }
    }

    /**
     * Called by handleLock with the positive number of lock days left.
     */
    protected void fireRenewed(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, int daysRemaining) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);
                ref.licenseRenewed(guard, license, daysRemaining);
            }
        }
    }

    /**
     * Called by applyFeatures once per product feature.
     */
    protected void fireFeatureChanged(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, String feature, boolean supported) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.featureChanged(guard, license, feature, supported);
            }
        }
    }

    protected void fireMessage(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, String title) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.messageReceived(guard, license, title);
            }
        }
    }

    /**
     * Called by hasUsesLeft while the remaining uses are within the bonus allowance.
     */
    protected void fireUsageChanged(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, int remaining) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.usageChanged(guard, license, remaining);
            }
        }
    }

    /**
     * Called by changeLicenseState for state 6.
     */
    protected void fireLimitReached(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.limitReached(guard, license);
            }
        }
    }

    /**
     * Called by changeLicenseState for state 5.
     */
    protected void fireLimitCleared(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.limitCleared(guard, license);
            }
        }
    }

    /**
     * Called by changeLicenseState for state 7, with the monitor's status message.
     */
    protected void fireNotice(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, String title) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.noticeReceived(guard, license, title);
            }
        }
    }

    /**
     * Called by handleActivation with the positive number of activation days left.
     */
    protected void fireCountChanged(com.jp.protection.pub.LicensableItem guard, com.jp.protection.pub.License license, int value) {
        if (listeners != null) {
            Vector refs = listeners;

            int num = refs.size();

            for (int i = 0; i < num; i++) {
                com.jp.protection.pub.LicenseListener ref = (com.jp.protection.pub.LicenseListener)refs.elementAt(i);

                ref.countChanged(guard, license, value);
            }
        }
    }

    //=== MISC ===//

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    protected void changeLicenseState(com.jp.protection.pub.LicenseImpl bvlicense, int state) {
        // The superclass changes the state before these side effects run. Only states 2, 5, 6 and
        // 7 add behaviour here; other states go through the superclass alone.
        super.changeLicenseState(bvlicense, state);

        switch(state) {
            case 2: {
                if (isPending()) {
                    // The first change to state 2 while pending adds one stored use; clearing
                    // pending keeps later changes from counting again.
                    setUsageCount(bvlicense, getUsageCount(bvlicense) + 1);

                    setPending(false);
                }

                break;
            }
            case 5: {
                fireLimitCleared(this, bvlicense);

                break;
            }
            case 6: {
                fireLimitReached(this, bvlicense);

                break;
            }
            case 7: {
                fireNotice(this, bvlicense, monitor.getStatus().getMessage());

                break;
            }
        }
    }

    /**
     * Generates a key for the current active license.
     *
     */
    public String computeKey() {
        // Option 1 is tested first, so a license with both options set gets the compute key. With
        // neither option set, IllegalStateException carries strings[11]; with no current license
        // it carries strings[12].
        com.jp.protection.pub.LicenseImpl bvlicense = (com.jp.protection.pub.LicenseImpl)getCurrentLicense();

        if (bvlicense != null) {
            String key;

             if (Flags.isSet(bvlicense.getLicenseOptions(), 1)) {

                key = computeKeyForLicense(bvlicense);
            } else if (Flags.isSet(bvlicense.getLicenseOptions(), 2)) {

                key = keyForLicense(bvlicense);
            }  else {
                throw new IllegalStateException(strings[11]);
            }

            return key;
        } else {
            throw new IllegalStateException(strings[12]);
        }
    }

    /**
     * Generates the "compute key" for the provided license.
     *
     */
    public String computeKeyForLicense(com.jp.protection.pub.LicenseImpl bvlicense) {
        return computeKeyForNumber(bvlicense.getLicenseNumber());
    }

    /**
     * Returns the "compute key" for the provided license number.
     *
     */
    public String computeKeyForNumber(String num) {
        // The result depends on the verbose alphabet and on the provider's hash count for this
        // number, so it changes after issueKey raises that count.
        return encodeLong(hashNumber(num), getAlphabet());
    }

    protected long hashNumber(String num) {
        // Both operands are int, so the sum is computed in int and wraps before being widened to
        // long. For example, Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE, unlike mixKey, which
        // widens first.
        return num.hashCode() + getHashCount(num);
    }

    public int getFeatures() {
        return features;
    }

    /**
     * Use to specify what properties should be included in the generation of a protection key. Accepts values from 1
     * to 63 (all).
     *
     */
    public void setFeatures(int value) {
        // Accepts 1 to 63 inclusive. A value of 0 or 64 throws IllegalArgumentException with
        // strings[4] followed by the value.
        if (value >= FLAG_ONE && value <= FLAG_ALL) {
            features = value;
        } else {
            throw new IllegalArgumentException(strings[4] + value);
        }
    }

    /**
     * Generates a key for the provided license.
     *
     */
    public String keyForLicense(com.jp.protection.pub.LicenseImpl bvlicense) {
        // Produces one key, from the first hash seed.
        return keyForNumber(bvlicense.getLicenseNumber());
    }

    protected String[] keysForLicense(com.jp.protection.pub.LicenseImpl bvlicense) {
        // Produces one key per hash seed; checkProperty accepts a match with any of them.
        return keysForNumber(bvlicense.getLicenseNumber());
    }

    public String keyForNumber(String num) {
        // Encodes the same value as the first entry of keysForNumber for the same provider state,
        // because primarySeed takes hashes[0].
        return encodeLong(mixKey(num, primarySeed()), getAlphabet());
    }

    protected String[] keysForNumber(String num) {
        // Every key uses the same number hash and hash count and differs only in its seed.
        long[] hashes = getHashSeeds();

        String[] keys = new String[hashes.length];

        for (int i = 0; i < keys.length; i++) {
            keys[i] = encodeLong(mixKey(num, hashes[i]), getAlphabet());

        }

        return keys;
    }

    protected long mixKey(String num, long primary) {
        // The hash code is cast to long before adding, so this sum is computed in long arithmetic.
        return (long)num.hashCode() + primary + getHashCount(num);
    }

    protected char[] getAlphabet() {
        return pickAlphabet(isVerbose());
    }

    public static char[] pickAlphabet(boolean isVerbose) {
        return isVerbose ? alphabetA : alphabetB;
    }

    /**
     * With FLAG_ONE the seeds are the provider's values. Without it there is a single seed of 0.
     * Each seed then gets the terms from mixHash; for example, features 2 yields one seed equal to
     * 0 plus the provider prefix's hash code.
     */
    protected long[] getHashSeeds() {
        long[] mix;

        if (Flags.isSet(features, FLAG_ONE)) {
            mix = getProvider().getValues();
        } else {
            mix = new long[1];
        }

        for (int i = 0; i < mix.length; i++) {
            mix[i] = mixHash(mix[i]);
        }

        return mix;
    }

    private long mixHash(long mix) {
        // The terms are summed, so their order does not change the result.
        if (Flags.isSet(features, FLAG_TWO)) {
            mix += (long)getProvider().getPrefix().hashCode();
        }

        if (Flags.isSet(features, FLAG_SIXTEEN)) {
            mix += (long)getProvider().getIntCount();
        }

        if (Flags.isSet(features, FLAG_THIRTY_TWO)) {
            mix += (long)getProvider().getCountValue();
        }

        // Exceptions from the series-prefix and series-suffix lookups go to handleException; terms
        // already added before the failure stay in mix.
        try {
            if (Flags.isSet(features, FLAG_FOUR)) {
                mix += (long)getProvider().getSeriesPrefix().hashCode();
            }

            if (Flags.isSet(features, FLAG_EIGHT)) {
                mix += (long)getProvider().getSeriesSuffix().hashCode();
            }
        } catch (Exception x) {
            handleException(x);
        }

        return mix;
    }

    protected long primarySeed() {
        // Returns 0 when there are no seeds.
        long[] hashes = getHashSeeds();

        long key = 0;

        if (hashes != null) {
            if (hashes.length > 0) {
                key = hashes[0];
            }
        }

        return key;
    }

    protected boolean isWithinGrace() {
        // Returns false only when timed is set, an expiry date is stored, and DateUtil.daysBetween
        // of that date and now is negative; otherwise true.
        boolean result = true;

        if (isTimed()) {
            Date expiryDate = getExpiryDate();

            if (expiryDate != null) {
                result = dev.util.DateUtil.daysBetween(expiryDate, new Date()) >= 0;
            }
        }

        return result;
    }

    public int getActivationDaysLeft(com.jp.protection.pub.License license) {
        return daysLeft(license, license.getActivationGracePeriod());
    }

    protected int daysLeft(com.jp.protection.pub.License license, int graceprop) {
        // Returns 0 when the grace period is -1, no start date is stored, isWithinGrace is false,
        // or an exception occurs. Otherwise it returns grace minus DateUtil.daysBetween(now,
        // start); for example, a grace of 30 with a daysBetween of 10 gives 20.
        int days = 0;

        int grace = graceprop;

        if (grace != -1) {
            try {
                Date startDate = getStartDate(license);

                if (startDate != null) {
                    if (isWithinGrace()) {
                        days = grace - dev.util.DateUtil.daysBetween(new Date(), startDate);
                    }
                }
            } catch (Exception x) {
                handleException(x);
            }
        }

        return days;
    }

    public int getLockDaysLeft(com.jp.protection.pub.License license) {
        return daysLeft(license, license.getLockGracePeriod());
    }

    protected boolean handleActivation(com.jp.protection.pub.LicenseImpl bvlicense) {
        // Returns true only for a positive count, firing countChanged in that case; a count of 0
        // or less returns false without an event.
        int count = getActivationDaysLeft(bvlicense);

        boolean result = count > 0;

        if (result) {
            fireCountChanged(this, bvlicense, count);
        }

        return result;
    }

    protected boolean handleLock(com.jp.protection.pub.LicenseImpl bvlicense) {
        // Same pattern as handleActivation, but based on the lock grace period and firing
        // licenseRenewed.
        int daysRemaining = getLockDaysLeft(bvlicense);

        boolean lock = daysRemaining > 0;

        if (lock) {
            fireRenewed(this, bvlicense, daysRemaining);
        }

        return lock;
    }

    protected boolean checkLicense(com.jp.protection.pub.LicenseImpl bvlicense) {
        // Only user models 3 and 0 are checked: option 1 goes to checkKey, option 2 to
        // checkProperty. Every other case returns true.
        boolean result = true;

        if (bvlicense.getUserLicensingModel() == 3 || bvlicense.getUserLicensingModel() == 0) {
            if (Flags.isSet(bvlicense.getLicenseOptions(), 1)) {

                result = checkKey(bvlicense, result);
            } else if (Flags.isSet(bvlicense.getLicenseOptions(), 2)) {

                result = checkProperty(bvlicense, result);
            }
        }

        return result;
    }

    protected boolean checkProperty(com.jp.protection.pub.LicenseImpl bvlicense, boolean result) throws com.jp.protection.pub.LicenseOutdatedException {
        // An empty stored key means the license is not yet activated: an outdated key throws,
        // otherwise the activation grace decides, and state 5 is set once the grace is used up. A
        // stored key is compared against every key from keysForLicense. A match returns the
        // incoming result unchanged; no match throws if the license is outdated, otherwise sets
        // state 6 and returns false.
        String property = bvlicense.getProperty(strings[0], "");
            if (property.equals("")) {
                String key = keyForLicense(bvlicense);

                if (checkable != null && checkable.isKeyOutdated(this, key)) {
                    throw new com.jp.protection.pub.LicenseOutdatedException();
                }

                result = handleActivation(bvlicense);



                if (!result) {
                    changeLicenseState(bvlicense, 5);
                }

                return result;
            }


            String[] keys = keysForLicense(bvlicense);

            boolean found = false;

            for (int i = 0; i < keys.length && !found; i++) {


                if (property.equals(keys[i])) {
                    found = true;
                }
            }

            if (!found) {
                if (checkable != null && checkable.isLicenseOutdated(this)) {
                    throw new com.jp.protection.pub.LicenseOutdatedException();
                }

                result = false;


                changeLicenseState(bvlicense, 6);
            }
        return result;
    }

    protected boolean checkKey(com.jp.protection.pub.LicenseImpl bvlicense, boolean result) throws com.jp.protection.pub.LicenseOutdatedException {
        // A missing property also counts as a mismatch. On a mismatch an outdated key throws,
        // otherwise the activation grace decides, with state 5 set once it is used up. A match
        // returns the incoming result unchanged.
        String key = computeKeyForLicense(bvlicense);

        if (!key.equals(bvlicense.getProperty(strings[0], null))) {


            if (checkable != null && checkable.isKeyOutdated(this, key)) {
                throw new com.jp.protection.pub.LicenseOutdatedException();
            }

            result = handleActivation(bvlicense);



            if (!result) {
                changeLicenseState(bvlicense, 5);
            }
        }
        return result;
    }

    protected boolean checkTrial(com.jp.protection.pub.LicenseImpl bvlicense) {
        // Only user models 4 and 5 are checked. Each fallback is tried in turn: isGraceActive,
        // then checkable.isAccessGranted when a checkable is set, then handleLock. If all of them
        // fail, the state becomes 7 and the method returns false.
        boolean result = true;

        if (bvlicense.getUserLicensingModel() == 4 || bvlicense.getUserLicensingModel() == 5) {
            result = isGraceActive(bvlicense);

            if (!result) {
                if (checkable != null) {
                    result = checkable.isAccessGranted(this);
                }

                if (!result) {
                    result = handleLock(bvlicense);

                    if (!result) {
                        changeLicenseState(bvlicense, 7);
                    }
                }
            }
        }

        return result;
    }

    protected boolean isGraceActive(com.jp.protection.pub.License bvlicense) {
        // Delegates to isLicensed, which asks the monitor.
        boolean grace = isLicensed();

        return grace;
    }

    //=== MONITOR ===//

    public ExpiryMonitor getMonitor() {
        return monitor;
    }

    //=== PROVIDER ===//

    public boolean isLicensed() {
        return monitor.isLicensed(false);
    }

    public boolean isMonitorRunning() {
        return monitor.isRunning();
    }

    protected long getSeedLong() {
        return getProvider().getFirstValue();
    }

    protected long[] getSeedArray() {
        return getProvider().getValues();
    }

    public static void clearStorage(java.io.File directory) {
        // Static pass-through to BaseSeriesField, so it works without a guard instance.
        BaseSeriesField.clearStorage(directory);
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    protected static String formatLong(long value) {
        // Always uses alphabetB, whatever a guard's verbose setting is.
        return encodeLong(value, alphabetB);
    }

    protected static String encodeLong(long value, char[] alphabet) {
        // Encodes the decimal text of the value, including a leading '-' for negatives, as bytes
        // in the platform default charset. For example, 42 gives the bytes 52 and 50.
        return encodeBytes(String.valueOf(value).getBytes(), alphabet);
    }

    public static String encodeBytes(byte[] bytes, char[] alphabet) {
        // Fills each placeholder in a copy of the template with alphabet[m], where m is a running
        // sum of absolute byte values kept below the alphabet length by repeated subtraction. The
        // bytes are reused from the start until the template runs out. Example with a 10-character
        // alphabet and bytes 52, 50: m becomes 2, then 2, then 4, then 4. With no bytes, the
        // template is returned unchanged.
        StringBuffer sb = new StringBuffer(template);

        int len = sb.length();

        int m = 0;

        int j = 0;

        for (int i = 0; i < bytes.length && j < len; i++) {
            byte b = bytes[i];

            m += java.lang.Math.abs((int)b);

            while (m >= alphabet.length) {
                m -= alphabet.length;
            }

            while (sb.charAt(j) != placeholder && j < len) {
                j++;
            }

            sb.setCharAt(j, alphabet[m]);

            // start again with the first byte until the template is filled
            i = i == bytes.length - 1 ? -1 : i;

            j++;
        }

        return sb.toString();
    }

    //=== EXPIRY DATE ===//

    public Date getExpiryDate() {
        // Stored under strings[5]; this returns null while no date is stored.
        return readDateValue(strings[5], false, null, false);
    }

    protected void setExpiryDate(Date expiryDate) {
        // A null date is passed to storeValue as null, which advanceCounter uses to clear the
        // date.
        storeValue(strings[5], expiryDate != null ? String.valueOf(expiryDate.getTime()) : null);
    }

    public boolean isTimed() {
        return timed;
    }

    public void setTimed(boolean useExpiryDate) {
        // Acts only on a real change. Turning timing on registers the shutdown hook; turning it
        // off leaves the hook in place until dispose calls setHookRegistered(false).
        if (timed != useExpiryDate) {
            timed = useExpiryDate;

            if (timed) {
                if (!isHookRegistered()) {
                    setHookRegistered(true);
                }
            }
        }
    }

    //=== SHUTDOWN HOOK ===//

    public boolean isHookRegistered() {
        return hookRegistered;
    }

    public void setHookRegistered(boolean registerHook) {
        // The old hook is removed before the flag changes, and the new one is added after.
        // Exceptions from Runtime are swallowed, so if addShutdownHook throws, hookRegistered
        // still reads true.
        try {
            if (hookRegistered != registerHook) {
                if (hookRegistered) {
                    Runtime.getRuntime().removeShutdownHook(shutdownHook);
                }

                hookRegistered = registerHook;

                if (hookRegistered) {
                    Runtime.getRuntime().addShutdownHook(shutdownHook);
                }
            }
        } catch (Exception x) {

        }
    }

    //=== DISPOSAL ===//

    public void dispose() {
        // Steps run in this order: superclass cleanup, then stopping the monitor, releasing the
        // session, and removing the shutdown hook.
        super.dispose();

        monitor.stop();

        releaseSession();

        setHookRegistered(false);
    }

    protected boolean isExpired() {
        // Expired means timed is set, an expiry date is stored, and the current time is strictly
        // later than that date.
        boolean expired = false;

        if (isTimed()) {
            Date expiryDate = getExpiryDate();

            if (expiryDate != null) {
                expired = System.currentTimeMillis() > expiryDate.getTime();
            }
        }

        return expired;
    }

    //=== USAGES ===//

    protected static String usageKey(com.jp.protection.pub.License license) {
        // Usage counters are kept per license number. Concatenation turns a null license number
        // into the text "null"; the trailing "" changes nothing.
        return strings[8] + license.getLicenseNumber() + "";
    }

    protected int getUsageCount(com.jp.protection.pub.License license) {
        return readIntValue(usageKey(license), true, 0L, false);
    }

    protected void setUsageCount(com.jp.protection.pub.License license, int count) {
        storeValue(usageKey(license), String.valueOf(count));
    }

    public void incrementUsage() {
        // Needs a current license, because usageKey reads its number.
        com.jp.protection.pub.License license = getCurrentLicense();

        setUsageCount(license, getUsageCount(license) + 1);
    }

    protected static String startDateKey(com.jp.protection.pub.License license) {
        return strings[19] + license.getLicenseNumber() + "";
    }

    protected Date getStartDate(com.jp.protection.pub.License license) {
        return readDateValue(startDateKey(license), true, null, false);
    }

    protected void setStartDate(com.jp.protection.pub.License license, Date date) {
        // Stores the date in milliseconds; date must not be null.
        storeValue(startDateKey(license), String.valueOf(date.getTime()));
    }

    protected static String hashKey(String num) {
        return strings[16] + num + "";
    }

    protected int getHashCount(String num) {
        // This count feeds hashNumber and mixKey, so changing it changes every key computed from
        // this number.
        return getProvider().getSpinnerValue(num);
    }

    protected void setHashCount(String num, int num2) {
        getProvider().setCount(num, num2);
    }

    private final String buildSignature(com.jp.protection.pub.License license, boolean isTamper) {
        // Sums the signed bytes of getSignatureData, adds the hash code of the strings[0]
        // property, and prefixes the total with strings[18] or strings[17]. For example, a byte
        // sum of 300 and a hash of 5 give the prefix followed by "305". The result is encoded with
        // alphabetA.
        byte[] bytes = getSignatureData().getBytes();

        long r = 0;

        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            r += (long)b;
        }

        String sig = (isTamper ? strings[18] : strings[17]) + String.valueOf(r + (long)license.getProperty(strings[0], "").hashCode());

        return encodeBytes(sig.getBytes(), pickAlphabet(true));
    }

    public boolean isProductLicensed() {
        // Every condition must hold: a license exists, its type is 3, its state is 2, option 1 or
        // 2 is set, and the strings[0] property is non-empty.
        com.jp.protection.pub.License license = getLicense(false);

        boolean result = license != null && license.getLicenseType() == 3 &&
                license.getLicenseState() == 2 &&
                (Flags.isSet(license.getLicenseOptions(), 1) || Flags.isSet(license.getLicenseOptions(), 2)) &&
                !dev.util.StringUtils.isEmpty(license.getProperty(strings[0], null));

        return result;
    }

    public String issueKey() {
        // Requires getLicense(false) to return a license. The provider's hash count is raised by
        // one, which also changes later compute keys for this number.
        com.jp.protection.pub.LicenseImpl license = (com.jp.protection.pub.LicenseImpl)getLicense(false);

        String number = license.getLicenseNumber();

        int count = getHashCount(number) + 1;

        setHashCount(number, count);

        // isTamper is true when the provider reads back the raised count. In that case the status
        // becomes 5, and the signature and activation key are stored under the cache and count
        // keys.
        boolean isTamper = count == getHashCount(number);

        if (isTamper) {
            license.setStatus(5);
        }

        String sig = buildSignature(license, isTamper);

        if (isTamper) {
            writeCache(license, sig);
            writeCount(license, license.getActivationKey());
        }

        return sig;
    }

    protected int getMinorVersion() {
        // Reads the provider's count value, the same value that FLAG_THIRTY_TWO mixes into the
        // seeds.
        return getProvider().getCountValue();
    }

    //=== PROVIDER ===//

    public BaseSeriesField getProvider() {
        return provider;
    }

    public void setProvider(BaseSeriesField provider) {
        // A null provider is rejected with strings[20], so getProvider never returns null after
        // construction.
        if (provider == null) {
            throw new IllegalArgumentException(strings[20]);
        }

        this.provider = provider;
    }

    public void setUniqueHash(boolean uniqueHash) {
        // The superclass is updated first, then the flag is passed on to the current provider.
        super.setUniqueHash(uniqueHash);

        provider.setUniqueHash(uniqueHash);
    }

    public static int getJavaMajorVersion() {
        // Reads the system property named by strings[6], splits it with the regular expression in
        // strings[7], and parses element 1. A missing property, missing element or non-numeric
        // text leaves the cached value at -1.
        if (javaMajorVersion == -1) {
            try {
                String ver = System.getProperty(strings[6]);
                javaMajorVersion = Integer.parseInt(ver.split(strings[7])[1]);
            } catch (Exception x) {

            }
        }

        return javaMajorVersion;
    }

    public static void setForced(boolean isForced) {
        forced = isForced;
    }

    public static boolean isForced() {
        // Forced when the static flag is set, or when the forcedKey property, defaulting to
        // strings[10], equals strings[9].
        return forced || System.getProperty(forcedKey, strings[10]).equals(strings[9]);
    }

    protected BaseSeriesField createProvider() {
        // ExtendedKeyProvider is used only when forcing is on and the major version parses to 6 or
        // more; a version of -1 falls through to BaseSeriesField.
        if (isForced()) {
            if (getJavaMajorVersion() >= 6) {
                return new ExtendedKeyProvider(this);
            }
        }

        return new BaseSeriesField(this);
    }

    //=== LOCALIZATION ===//

    protected static final MessageFormat remainingFormat = new MessageFormat(bundle.getString(strings[22]));

    /**
     * Built during class initialization from bundle keys strings[22] and strings[23]. Static
     * fields initialize in textual order, so strings and bundle are already set, and a missing
     * bundle key makes class initialization fail.
     */
    protected static final MessageFormat expiredFormat = new MessageFormat(bundle.getString(strings[23]));

    public String describe(com.jp.protection.pub.License bvlicense) {
        // State 3 gives null. Otherwise the text starts from the formatted expiry date, if there
        // is one, and then adds usage text: 0 uses appends strings[15] or stands alone as
        // strings[14], and a positive count uses remainingFormat after a date or expiredFormat
        // without one. Example: no expiry date and 4 uses left gives expiredFormat filled with 4.
        String result = null;

        if (bvlicense.getLicenseState() != 3) {
            Date expiryDate = getExpireDate(true);

            if (expiryDate != null) {
                result = dateFormat.format(expiryDate);
            }

            int count = remainingUses(bvlicense);

            if (count >= 0) {
                if (count == 0) {
                    if (result != null) {
                        result += bundle.getString(strings[15]);
                    } else {
                        result = bundle.getString(strings[14]);
                    }
                } else if (result != null) {
                    Object[] params = new Object[] {
                        new Integer(count)
                    };

                    result += remainingFormat.format(params);
                } else {
                    Object[] params = new Object[] {
                        new Integer(count)
                    };

                    result = expiredFormat.format(params);
                }
            }
        }

        return result;
    }

    //=== LISTENER ===//

    public void setLicenseSource(com.jp.protection.pub.LicenseSource source) {
        // The single listener is detached from the old source before the superclass swaps sources
        // and attached to the new one afterwards.
        if (licenseSource != null) {
            licenseSource.removeListener(getListener());
        }

        super.setLicenseSource(source);

        if (licenseSource != null) {
            licenseSource.addListener(getListener());
        }
    }

    /**
     * Created lazily by getListener, so setLicenseSource removes and adds the same object.
     */
    protected com.jp.protection.pub.LicenseSourceListener listener;

    protected com.jp.protection.pub.LicenseSourceListener getListener() {
        if (listener == null) {
            listener = new StateListener(this, false);
        }

        return listener;
    }

    //=== CACHE ===//

    protected static String cacheKey(com.jp.protection.pub.License license) {
        // Cache entries are kept per license number; issueKey writes the signature here when
        // isTamper is true.
        return strings[21] + license.getLicenseNumber() + "";
    }

    public String getCachedValue() {
        // Returns null when there is no current license.
        com.jp.protection.pub.License license = getCurrentLicense();

        return license != null ? readCache(license) : null;
    }

    protected String readCache(com.jp.protection.pub.License license) {
        return readValue(cacheKey(license), null);
    }

    protected void writeCache(com.jp.protection.pub.License license, String value) {
        storeValue(cacheKey(license), value);
    }

    //=== COUNT ===//

    protected static String countKey(com.jp.protection.pub.License license) {
        // Per-license key under which issueKey stores the activation key when isTamper is true.
        return strings[13] + license.getLicenseNumber() + "";
    }

    public String getCachedCount() {
        // Returns null when there is no current license.
        com.jp.protection.pub.License license = getCurrentLicense();

        return license != null ? readCount(license) : null;
    }

    protected String readCount(com.jp.protection.pub.License license) {
        return readValue(countKey(license), null);
    }

    protected void writeCount(com.jp.protection.pub.License license, String value) {
        storeValue(countKey(license), value);
    }

    // single-character strings carry an extra mask on their only character
    private static char[] xorChars(String val) {
        // XORs a one-character string's only character with 0x48 and leaves longer strings
        // unchanged; xorString then applies its own mask to the result.
        char[] chars = val.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char)(chars[0] ^ 0x48);
        }

        return chars;
    }

    private static String xorString(char[] array) {
        // XORs each character in place with a key that repeats every five positions (34, 63, 35,
        // 26, 72), so the array passed in is changed. The result is interned, so equal results
        // share one instance.
        char[] sarray = array;

        for (int i = 0, l = sarray.length; i < l; i++) {
            if (i % 5 == 0) {
                sarray[i] = (char)(sarray[i] ^ 34);
            } else if (i % 5 == 1) {
                sarray[i] = (char)(sarray[i] ^ 63);
            } else if (i % 5 == 2) {
                sarray[i] = (char)(sarray[i] ^ 35);
            } else if (i % 5 == 3) {
                sarray[i] = (char)(sarray[i] ^ 26);
            } else {
                sarray[i] = (char)(sarray[i] ^ 72);
            }
        }

        return new String(sarray).intern();
    }

    /**
     * Incremented by the source-only constructor whenever BasicAction.loopGuard is nonzero.
     */
    public static int loopGuard;
}
