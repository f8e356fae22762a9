/*
 * Counts running sessions per product and license number across the whole JVM. start registers a
 * session and warns its listeners when the count passes the licensed copies, and release gives the
 * slot back. Product, license number and copy count must be set before start, because start builds
 * its key from them.
 */
package com.jp.protection.pub.guard;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A session for one running copy of a license; more sessions than copies are refused (state 4).
 */
public class LicenseSession {

    /**
     * Static, so every session in the JVM shares it; keys have the form product + "/" +
     * licenseNumber.
     */
    protected static Map running = new HashMap();

    protected Vector listeners = new Vector();
    protected String product;
    protected String licenseNumber;
    protected int numberCopies;
    protected String label;
    /**
     * Set through an overridable method, so a subclass can change the starting value.
     */
    protected int value = getDefaultValue();
    protected String startedKey;

    public void addListener(LicenseCheckable l) {
        listeners.addElement(l);
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public void setNumberCopies(int numberCopies) {
        this.numberCopies = numberCopies;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getDefaultValue() {
        return 0;
    }

    /**
     * Does nothing while this session is already started, so one session is counted at most once.
     * With numberCopies 2, the third start on the same key counts 3 and sends event 4 to each
     * listener. The count is raised even then, and with an unset copy count of 0 the first start
     * already fires.
     */
    public synchronized void start() {
        if (startedKey == null) {
            startedKey = product + "/" + licenseNumber;

            Integer count = (Integer)running.get(startedKey);

            int n = count != null ? count.intValue() + 1 : 1;

            running.put(startedKey, new Integer(n));

            if (n > numberCopies) {
                for (int i = 0; i < listeners.size(); i++) {
                    ((LicenseCheckable)listeners.elementAt(i)).onSessionEvent(this, 4);
                }
            }
        }
    }

    /**
     * Lowers the shared count by one and clears the key, so a second release or a release before
     * start changes nothing.
     */
    public synchronized void release() {
        if (startedKey != null) {
            Integer count = (Integer)running.get(startedKey);

            running.put(startedKey, new Integer(count.intValue() - 1));

            startedKey = null;
        }
    }
}
