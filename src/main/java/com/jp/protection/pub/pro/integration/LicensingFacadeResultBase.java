/*
 * Holds a result code and message fixed at construction, and a delivery type that starts at 1 and
 * alone can be changed later through its setter.
 */
package com.jp.protection.pub.pro.integration;

/**
 * The result of checking a request: code (1 - success, 2 - refused), message and delivery type.
 */
public class LicensingFacadeResultBase {

    protected int fResult;

    protected String fMessage;

    protected int fDeliveryType = 1;

    /**
     * Leaves the message null.
     */
    public LicensingFacadeResultBase(int result) {
        fResult = result;
    }

    public LicensingFacadeResultBase(int result, String message) {
        fResult = result;
        fMessage = message;
    }

    public int getResult() {
        return fResult;
    }

    public String getMessage() {
        return fMessage;
    }

    public int getDeliveryType() {
        return fDeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        fDeliveryType = deliveryType;
    }
}
