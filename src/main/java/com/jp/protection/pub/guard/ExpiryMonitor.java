/*
 * Talks to a license server for a guard: picks a server, opens a service, then locks a license to
 * get a ticket or asks whether a lock is possible. The usual order is selectServer, then
 * openService, then tryAcquire or fetchResult, and finally stop to unlock. The ticket marks the
 * monitor as licensed and running until stop clears it. lastResult holds the latest server answer
 * for getStatus, and requests are built from the guard's current license.
 */
package com.jp.protection.pub.guard;

import com.jp.protection.pub.ProductInfo;
import com.jp.protection.pub.pro.lserver.LicenseDataImpl;
import com.jp.protection.pub.pro.lserver.LicensingService;
import com.jp.protection.pub.pro.lserver.LicensingServiceFactory;
import com.jp.protection.pub.pro.lserver.LicensingServiceHandle;
import com.jp.protection.pub.pro.lserver.LicensingServiceResult;
import com.jp.protection.pub.pro.lserver.LicensingServiceResultImpl;

import java.util.HashMap;

/**
 * The lock or lease client of a guard: holds the ticket a license server grants.
 */
public class ExpiryMonitor {

    protected LicenseGuard guard;
    protected String server;
    protected LicensingService service;
    /**
     * Latest server answer, or an error set through setError; prepare resets it to null.
     */
    protected LicensingServiceResult lastResult;
    protected String ticket;
    protected byte[] licenseBytes;

    public ExpiryMonitor(LicenseGuard guard) {
        this.guard = guard;
    }

    public LicensingServiceResult getStatus() {
        // Without a stored result, a new result with code -1 and no message is returned instead of
        // null.
        return lastResult != null ? lastResult : new LicensingServiceResultImpl(-1, null);
    }

    /**
     * The flag is ignored; holding a ticket is the only test.
     */
    public boolean isLicensed(boolean b) {
        return ticket != null;
    }

    public boolean isRunning() {
        return ticket != null;
    }

    /**
     * Unlocks on the server only when both a ticket and a service exist, but always clears the
     * ticket, so isRunning is false afterward.
     */
    public void stop() {
        if (ticket != null && service != null) {
            service.unlockLicense(ticket, new HashMap());
        }

        ticket = null;
    }

    public boolean isReady() {
        return LicensingServiceFactory.getInstance().isAvailable();
    }

    public boolean isLockRequired() {
        com.jp.protection.pub.License license = guard.getCurrentLicense();

        // A lock is required only when the current license exists and its state is 7.
        return license != null && license.getLicenseState() == 7;
    }

    public void selectServer(String server) {
        this.server = server;
    }

    public String getServerName() {
        return server;
    }

    public void prepare() {
        lastResult = null;
    }

    /**
     * Builds a handle for the selected server and keeps the service it creates. tryAcquire and
     * fetchResult use this field, so openService must run before them.
     */
    public LicensingService openService() {
        service = getService(createHandle(server));

        return service;
    }

    public LicensingServiceHandle createHandle(String server) {
        return LicensingServiceFactory.getInstance().getHandle(server, new HashMap());
    }

    public LicensingService getService(LicensingServiceHandle handle) {
        return handle.createLicensingService(new HashMap());
    }

    /**
     * Copies product, version, license type and copy count from the current license; for major 2
     * and minor 5 the version is "2.5". Without a current license, the request stays empty.
     */
    protected LicenseDataImpl.RequestImpl createRequest() {
        com.jp.protection.pub.License license = guard.getCurrentLicense();

        LicenseDataImpl.RequestImpl request = new LicenseDataImpl.RequestImpl();

        if (license != null) {
            request.setProductName(license.getProduct());
            request.setProductVersion(license.getProductMajorVersion() + "." + license.getProductMinorVersion());
            request.setLicenseType(license.getLicenseType());
            request.setLicenseCount(license.getNumberCopies());
        }

        return request;
    }

    /**
     * A ticket is taken only when the result carries one. A result without a ticket leaves any
     * earlier ticket in place, so the method can still return true from an earlier lock.
     */
    public boolean tryAcquire(boolean b) {
        lastResult = service.lockLicense(createRequest(), new HashMap());

        if (lastResult != null && lastResult.getTicket() != null) {
            ticket = lastResult.getTicket();
        }

        return ticket != null;
    }

    public LicensingServiceResult fetchResult() {
        lastResult = service.canLockLicense(createRequest(), new HashMap());

        return lastResult;
    }

    public LicensingServiceResult getLastResult() {
        return lastResult;
    }

    public void setError(LicensingServiceResult result) {
        lastResult = result;
    }

    /**
     * Uses the service passed in, not the stored one, and overrides the product name with the one
     * from info. The license text is turned into bytes in the platform's default charset; no
     * license in the result leaves licenseBytes null and returns false.
     */
    public boolean requestLicense(LicensingService service, ProductInfo info) {
        LicenseDataImpl.RequestImpl request = createRequest();

        request.setProductName(info.getProductName());

        LicensingServiceResult.LicenseResult result = service.getLicense(request, new HashMap());

        lastResult = result;

        licenseBytes = result != null && result.getLicense() != null ? result.getLicense().getBytes() : null;

        return licenseBytes != null;
    }

    public byte[] getLicenseBytes() {
        return licenseBytes;
    }

    /**
     * Wraps an exception as a result with code -1 and the text from toMessage.
     */
    public static LicensingServiceResult toResult(RuntimeException x) {
        return new LicensingServiceResultImpl(-1, toMessage(x));
    }

    /**
     * Falls back to toString when the exception has no message, so the text is never null.
     */
    public static String toMessage(Throwable x) {
        return x.getMessage() != null ? x.getMessage() : x.toString();
    }
}
