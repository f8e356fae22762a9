/**
 * LicenseInfo.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * SOAP bean counterpart of the integration LicenseInfo, but holding the dates as Calendar, typed
 * xsd:dateTime below, where the integration class holds Date.
 */
public class LicenseInfo  implements java.io.Serializable {
    private java.util.Calendar licenseExpireDate;

    private java.util.Calendar licenseIssueDate;

    private int userLicensingModel;

    public LicenseInfo() {
    }

    /**
     * The expiry date is the first argument and the issue date the second; both are Calendars, so
     * swapping them compiles and stores the dates reversed.
     */
    public LicenseInfo(
           java.util.Calendar licenseExpireDate,
           java.util.Calendar licenseIssueDate,
           int userLicensingModel) {
           // Calendars are stored by reference, so mutating one afterwards changes this bean's
           // equals and hashCode results; a bean used as a hash key must not have its Calendars
           // changed.
           this.licenseExpireDate = licenseExpireDate;
           this.licenseIssueDate = licenseIssueDate;
           this.userLicensingModel = userLicensingModel;
    }


    /**
     * Gets the licenseExpireDate value for this LicenseInfo.
     * 
     * @return licenseExpireDate
     */
    public java.util.Calendar getLicenseExpireDate() {
        return licenseExpireDate;
    }


    /**
     * Sets the licenseExpireDate value for this LicenseInfo.
     * 
     * @param licenseExpireDate
     */
    public void setLicenseExpireDate(java.util.Calendar licenseExpireDate) {
        this.licenseExpireDate = licenseExpireDate;
    }


    /**
     * Gets the licenseIssueDate value for this LicenseInfo.
     * 
     * @return licenseIssueDate
     */
    public java.util.Calendar getLicenseIssueDate() {
        return licenseIssueDate;
    }


    /**
     * Sets the licenseIssueDate value for this LicenseInfo.
     * 
     * @param licenseIssueDate
     */
    public void setLicenseIssueDate(java.util.Calendar licenseIssueDate) {
        this.licenseIssueDate = licenseIssueDate;
    }


    /**
     * Gets the userLicensingModel value for this LicenseInfo.
     * 
     * @return userLicensingModel
     */
    public int getUserLicensingModel() {
        return userLicensingModel;
    }


    /**
     * Sets the userLicensingModel value for this LicenseInfo.
     * 
     * @param userLicensingModel
     */
    public void setUserLicensingModel(int userLicensingModel) {
        this.userLicensingModel = userLicensingModel;
    }

    /**
     * Holds the argument only during a comparison, so a re-entrant call on the same thread returns
     * identity instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this object; null or any non-LicenseInfo argument, including an integration
     * LicenseInfo, gives false at the instanceof test.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LicenseInfo)) return false;
        LicenseInfo other = (LicenseInfo) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // Dates match when both are null or by Calendar.equals, which requires the same instant
        // and the same calendar settings such as time zone. Two Calendars for the same moment in
        // different zones therefore make the beans unequal, and the licensing model is compared
        // with ==.
        _equals = true && 
            ((this.licenseExpireDate==null && other.getLicenseExpireDate()==null) || 
             (this.licenseExpireDate!=null &&
              this.licenseExpireDate.equals(other.getLicenseExpireDate()))) &&
            ((this.licenseIssueDate==null && other.getLicenseIssueDate()==null) || 
             (this.licenseIssueDate!=null &&
              this.licenseIssueDate.equals(other.getLicenseIssueDate()))) &&
            this.userLicensingModel == other.getUserLicensingModel();
        // Cleared so later calls compare in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only while hashCode runs, so a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // 1 plus each non-null Calendar's hash plus the model code; with both dates null and model
        // 2 the result is 1 + 2 = 3.
        int _hashCode = 1;
        if (getLicenseExpireDate() != null) {
            _hashCode += getLicenseExpireDate().hashCode();
        }
        if (getLicenseIssueDate() != null) {
            _hashCode += getLicenseIssueDate().hashCode();
        }
        _hashCode += getUserLicensingModel();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LicenseInfo.class, true);

    static {
        // Relies on typeDesc being initialized above, as Java runs static initializers in text
        // order. The two dates are nillable xsd:dateTime elements, and the int model is a
        // non-nillable xsd:int.
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicenseInfo"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("licenseExpireDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "licenseExpireDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("licenseIssueDate");
        elemField.setXmlName(new javax.xml.namespace.QName("", "licenseIssueDate"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "dateTime"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("userLicensingModel");
        elemField.setXmlName(new javax.xml.namespace.QName("", "userLicensingModel"));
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
        // mechType is ignored; this builds a new serializer per call, all sharing typeDesc.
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
        // Same for reading: a new BeanDeserializer over the shared typeDesc.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
