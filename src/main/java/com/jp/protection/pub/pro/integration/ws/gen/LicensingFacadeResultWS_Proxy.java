/**
 * LicensingFacadeResultWS_Proxy.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * Carries the outcome of a licensing call as a serializable bean with two int fields and two
 * String fields, each read and written through plain getters and setters. A static TypeDesc is
 * built once at class load and maps every field to a named XML element of the urn:LicensingFacade
 * type. The static getSerializer and getDeserializer hand that same descriptor to the Axis bean
 * serializer and deserializer. equals and hashCode both cover all four fields, and each uses a
 * per-instance flag to stop re-entrant calls on cyclic object graphs.
 */
public class LicensingFacadeResultWS_Proxy  implements java.io.Serializable {
    /**
     * Sent as a non-nillable XML Schema int, so it reads as 0 when it was never set.
     */
    private int deliveryType;

    /**
     * Despite the name, this is a String mapped to a nillable SOAP-encoded string; null is
     * allowed, and equals and hashCode handle it explicitly.
     */
    private java.lang.String licenseBytes;

    /**
     * Nillable SOAP-encoded string, so null survives a round trip as a nil element.
     */
    private java.lang.String message;

    private int result;

    /**
     * The no-argument constructor lets the bean deserializer create an empty instance and then
     * fill it through the setters.
     */
    public LicensingFacadeResultWS_Proxy() {
    }

    /**
     * Sets all four fields directly; the Strings are stored as given, including null.
     */
    public LicensingFacadeResultWS_Proxy(
           int deliveryType,
           java.lang.String licenseBytes,
           java.lang.String message,
           int result) {
           this.deliveryType = deliveryType;
           this.licenseBytes = licenseBytes;
           this.message = message;
           this.result = result;
    }


    /**
     * Gets the deliveryType value for this LicensingFacadeResultWS_Proxy.
     * 
     * @return deliveryType
     */
    public int getDeliveryType() {
        return deliveryType;
    }


    /**
     * Sets the deliveryType value for this LicensingFacadeResultWS_Proxy.
     * 
     * @param deliveryType
     */
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }


    /**
     * Gets the licenseBytes value for this LicensingFacadeResultWS_Proxy.
     * 
     * @return licenseBytes
     */
    public java.lang.String getLicenseBytes() {
        return licenseBytes;
    }


    /**
     * Sets the licenseBytes value for this LicensingFacadeResultWS_Proxy.
     * 
     * @param licenseBytes
     */
    public void setLicenseBytes(java.lang.String licenseBytes) {
        this.licenseBytes = licenseBytes;
    }


    /**
     * Gets the message value for this LicensingFacadeResultWS_Proxy.
     * 
     * @return message
     */
    public java.lang.String getMessage() {
        return message;
    }


    /**
     * Sets the message value for this LicensingFacadeResultWS_Proxy.
     * 
     * @param message
     */
    public void setMessage(java.lang.String message) {
        this.message = message;
    }


    /**
     * Gets the result value for this LicensingFacadeResultWS_Proxy.
     * 
     * @return result
     */
    public int getResult() {
        return result;
    }


    /**
     * Sets the result value for this LicensingFacadeResultWS_Proxy.
     * 
     * @param result
     */
    public void setResult(int result) {
        this.result = result;
    }

    /**
     * Holds the object currently being compared while equals runs, so a nested call back into
     * equals on this instance gets an identity test instead of recursing without end.
     */
    private java.lang.Object __equalsCalc = null;
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LicensingFacadeResultWS_Proxy)) return false;
        LicensingFacadeResultWS_Proxy other = (LicensingFacadeResultWS_Proxy) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        // A comparison is already in progress, so this re-entrant call counts as equal only if obj
        // is the very object being compared.
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Fields match when the ints are equal and each String is either null on both sides or
        // equal by String.equals; for example, message null here and "" there makes the objects
        // unequal.
        _equals = true && 
            this.deliveryType == other.getDeliveryType() &&
            ((this.licenseBytes==null && other.getLicenseBytes()==null) || 
             (this.licenseBytes!=null &&
              this.licenseBytes.equals(other.getLicenseBytes()))) &&
            ((this.message==null && other.getMessage()==null) || 
             (this.message!=null &&
              this.message.equals(other.getMessage()))) &&
            this.result == other.getResult();
        // Cleared before returning so that the next top-level comparison starts fresh.
        __equalsCalc = null;
        return _equals;
    }

    private boolean __hashCodeCalc = false;
    /**
     * Sums the field contributions starting from 1 and skips null Strings; for example,
     * deliveryType 2, result 5 and both Strings null give 1 + 2 + 5 = 8. Equal objects get equal
     * sums because equals compares the same four fields.
     */
    public synchronized int hashCode() {
        // A nested call made while hashing is in progress contributes 0, which stops recursion
        // through cyclic references.
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        int _hashCode = 1;
        _hashCode += getDeliveryType();
        if (getLicenseBytes() != null) {
            _hashCode += getLicenseBytes().hashCode();
        }
        if (getMessage() != null) {
            _hashCode += getMessage().hashCode();
        }
        _hashCode += getResult();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LicensingFacadeResultWS_Proxy.class, true);

    static {
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicensingFacadeResultWS_Proxy"));
        // Adds one ElementDesc per field, each with an unqualified element name equal to the Java
        // field name; the bean serializer and deserializer use these to match XML elements to
        // getters and setters.
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("deliveryType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "deliveryType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        // Int elements are marked non-nillable because a primitive field cannot hold null.
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("licenseBytes");
        elemField.setXmlName(new javax.xml.namespace.QName("", "licenseBytes"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("message");
        elemField.setXmlName(new javax.xml.namespace.QName("", "message"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("result");
        elemField.setXmlName(new javax.xml.namespace.QName("", "result"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
    }

    /**
     * Return type metadata object
     */
    public static org.apache.axis.description.TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Get Custom Serializer
     */
    public static org.apache.axis.encoding.Serializer getSerializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // mechType is not consulted; each call builds a new BeanSerializer bound to the shared
        // typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanSerializer(
            _javaType, _xmlType, typeDesc);
    }

    /**
     * Get Custom Deserializer
     */
    public static org.apache.axis.encoding.Deserializer getDeserializer(
           java.lang.String mechType, 
           java.lang.Class _javaType,  
           javax.xml.namespace.QName _xmlType) {
        // Mirrors getSerializer: each call builds a fresh BeanDeserializer that reads elements by
        // the names registered in typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
