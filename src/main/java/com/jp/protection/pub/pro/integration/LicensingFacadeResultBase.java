package com.jp.protection.pub.pro.integration;

/**
 * Результат проверки запроса: код (1 - успех, 2 - отказ), сообщение и тип доставки.
 */
public class LicensingFacadeResultBase {

    protected int fResult;

    protected String fMessage;

    protected int fDeliveryType = 1;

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
