/*
 * Carries a licensing result over SOAP as plain bean fields: result code, delivery type, message,
 * and license bytes held as a Base64 string. The constructor taking a LicensingFacadeResult copies
 * each field, encoding the bytes through getLicenseBytesStr. The static getLicenseBytes decodes a
 * received string back into bytes, and both helpers pass null through unchanged. That constructor
 * also reads, and may toggle, the shared LicensingFacadeWS.Provider.integrityFlag.
 */
package com.jp.protection.pub.pro.integration.ws;

import com.jp.protection.pub.pro.integration.LicensingFacadeResult;

import dev.gui.actions.BasicAction;

import org.apache.axis.encoding.Base64;

/**
 * Представление объекта LicensingFacadeResult для передачи по протоколу SOAP.
 * Байты лицензии хранятся в виде строки в кодировке Base64.
 */
public class LicensingFacadeResultWS_Proxy {

	/**
     * Код результата (см. LicensingFacadeResult)
     */
    protected int fResult = 0;
    
    /**
     * Тип доставки лицензии
     */
    protected int fDeliveryType = 1;
    
    /**
     * Сообщение об ошибке и дополнительные данные по лицензии
     */
    protected String fMessage;
    
    /**
     * Байтовое представление лицензии в кодировке Base64
     */
    protected String fLicenseBytes;
    
    public int getDeliveryType() {
		return fDeliveryType;
	}
    
    public void setDeliveryType(int deliveryType) {
		fDeliveryType = deliveryType;
	}

    public String getMessage() {
		return fMessage;
	}

    public void setMessage(String message) {
		fMessage = message;
	}
    
    public int getResult() {
		return fResult;
	}
    
    public void setResult(int result) {
		fResult = result;
	}

    public String getLicenseBytes() {
		return fLicenseBytes;
	}
    
    public void setLicenseBytes(String licenseBytes) {
		fLicenseBytes = licenseBytes;
	}

	public LicensingFacadeResultWS_Proxy() {
    	super();
    }
    
    public LicensingFacadeResultWS_Proxy(LicensingFacadeResult res) {
    	super();
    	// The flag is captured before copying so that the later step stores the negation of this
    	// captured value.
    	boolean flag = LicensingFacadeWS.Provider.integrityFlag;
    	setResult(res.getResult());
    	setMessage(res.getMessage());
    	// A null byte array stays null here rather than becoming an encoded string.
    	setLicenseBytes(getLicenseBytesStr(res.getLicenseBytes()));
    	setDeliveryType(res.getDeliveryType());
    	// служебная проверка целостности
    	if (BasicAction.integrityCounter != 0) {
    		// This is a toggle, so a second construction made while the counter is nonzero flips
    		// the flag back.
    		LicensingFacadeWS.Provider.integrityFlag = !flag;
    	}
	}
    
    /**
     * licenseBytes must already be Base64 text; it is stored as given and is not encoded again.
     */
    public LicensingFacadeResultWS_Proxy(
    		int result, 
    		String licenseBytes,
    		String message,
    		int deliveryType) {
    	super();
    	fResult = result;
    	fMessage = message;
    	fLicenseBytes = licenseBytes;
    	fDeliveryType = deliveryType;
    }

	/**
	 * Inverse of getLicenseBytesStr: a string produced by it decodes back to the same bytes.
	 */
	public static byte[] getLicenseBytes(String data) {
		if (data != null) {
			return Base64.decode(data);
		}
		else {
			return null;
		}
	}
	
	/**
	 * Inverse of getLicenseBytes, used when building the SOAP form of a result.
	 */
	public static String getLicenseBytesStr(byte[] data) {
		if (data != null) {
			return Base64.encode(data);
		}
		else {
			return null;
		}
	}
}
