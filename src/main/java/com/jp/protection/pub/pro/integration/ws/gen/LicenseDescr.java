/**
 * LicenseDescr.java
 *
 * This file was auto-generated from WSDL
 * by the Apache Axis 1.4 Apr 22, 2006 (06:55:48 PDT) WSDL2Java emitter.
 */

package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * SOAP bean counterpart of the integration-package LicenseDescr with the same five properties,
 * typed for the urn:LicensingFacade service. Java code using both classes in one file must refer
 * to one of them by its full name, since the simple names clash.
 */
public class LicenseDescr  implements java.io.Serializable {
    private int licenseType;

    private java.lang.String product;

    private java.lang.String productEdition;

    private int productMajorVersion;

    private int productMinorVersion;

    /**
     * Leaves both Strings null and the three ints 0, the state a bean deserializer starts from
     * before calling the setters.
     */
    public LicenseDescr() {
    }

    /**
     * Argument order is licenseType first, then the two Strings, then major and minor; the three
     * ints can be swapped without a compile error.
     */
    public LicenseDescr(
           int licenseType,
           java.lang.String product,
           java.lang.String productEdition,
           int productMajorVersion,
           int productMinorVersion) {
           this.licenseType = licenseType;
           this.product = product;
           this.productEdition = productEdition;
           this.productMajorVersion = productMajorVersion;
           this.productMinorVersion = productMinorVersion;
    }


    /**
     * Gets the licenseType value for this LicenseDescr.
     * 
     * @return licenseType
     */
    public int getLicenseType() {
        return licenseType;
    }


    /**
     * Sets the licenseType value for this LicenseDescr.
     * 
     * @param licenseType
     */
    public void setLicenseType(int licenseType) {
        this.licenseType = licenseType;
    }


    /**
     * Gets the product value for this LicenseDescr.
     * 
     * @return product
     */
    public java.lang.String getProduct() {
        return product;
    }


    /**
     * Sets the product value for this LicenseDescr.
     * 
     * @param product
     */
    public void setProduct(java.lang.String product) {
        this.product = product;
    }


    /**
     * Gets the productEdition value for this LicenseDescr.
     * 
     * @return productEdition
     */
    public java.lang.String getProductEdition() {
        return productEdition;
    }


    /**
     * Sets the productEdition value for this LicenseDescr.
     * 
     * @param productEdition
     */
    public void setProductEdition(java.lang.String productEdition) {
        this.productEdition = productEdition;
    }


    /**
     * Gets the productMajorVersion value for this LicenseDescr.
     * 
     * @return productMajorVersion
     */
    public int getProductMajorVersion() {
        return productMajorVersion;
    }


    /**
     * Sets the productMajorVersion value for this LicenseDescr.
     * 
     * @param productMajorVersion
     */
    public void setProductMajorVersion(int productMajorVersion) {
        this.productMajorVersion = productMajorVersion;
    }


    /**
     * Gets the productMinorVersion value for this LicenseDescr.
     * 
     * @return productMinorVersion
     */
    public int getProductMinorVersion() {
        return productMinorVersion;
    }


    /**
     * Sets the productMinorVersion value for this LicenseDescr.
     * 
     * @param productMinorVersion
     */
    public void setProductMinorVersion(int productMinorVersion) {
        this.productMinorVersion = productMinorVersion;
    }

    /**
     * Marker holding the argument during a comparison, so a re-entrant call on the same thread
     * returns whether it got that very object instead of recursing.
     */
    private java.lang.Object __equalsCalc = null;
    /**
     * Synchronized on this object only; a null or non-LicenseDescr argument gives false at the
     * instanceof test before any field is read.
     */
    public synchronized boolean equals(java.lang.Object obj) {
        if (!(obj instanceof LicenseDescr)) return false;
        LicenseDescr other = (LicenseDescr) obj;
        if (obj == null) return false;
        if (this == obj) return true;
        if (__equalsCalc != null) {
            return (__equalsCalc == obj);
        }
        __equalsCalc = obj;
        boolean _equals;
        // The three ints must be equal by ==, and the two Strings equal or both null; for example
        // productEdition null on one side and "Pro" on the other gives false. Comparing with an
        // integration LicenseDescr always gives false, since that class is not this type.
        _equals = true && 
            this.licenseType == other.getLicenseType() &&
            ((this.product==null && other.getProduct()==null) || 
             (this.product!=null &&
              this.product.equals(other.getProduct()))) &&
            ((this.productEdition==null && other.getProductEdition()==null) || 
             (this.productEdition!=null &&
              this.productEdition.equals(other.getProductEdition()))) &&
            this.productMajorVersion == other.getProductMajorVersion() &&
            this.productMinorVersion == other.getProductMinorVersion();
        // Cleared so later comparisons run in full.
        __equalsCalc = null;
        return _equals;
    }

    /**
     * True only during hashCode, so a nested call returns 0.
     */
    private boolean __hashCodeCalc = false;
    public synchronized int hashCode() {
        if (__hashCodeCalc) {
            return 0;
        }
        __hashCodeCalc = true;
        // Sum of 1, licenseType, the hashes of non-null product and productEdition, and both
        // version numbers. With licenseType 2, both Strings null and version 3.1, the result is 1
        // + 2 + 3 + 1 = 7; licenseType 3 with version 2.1 also gives 7, a collision that equals
        // still tells apart. Overflow wraps silently.
        int _hashCode = 1;
        _hashCode += getLicenseType();
        if (getProduct() != null) {
            _hashCode += getProduct().hashCode();
        }
        if (getProductEdition() != null) {
            _hashCode += getProductEdition().hashCode();
        }
        _hashCode += getProductMajorVersion();
        _hashCode += getProductMinorVersion();
        __hashCodeCalc = false;
        return _hashCode;
    }

    // Type metadata
    private static org.apache.axis.description.TypeDesc typeDesc =
        new org.apache.axis.description.TypeDesc(LicenseDescr.class, true);

    static {
        // Needs typeDesc initialized first, which Java guarantees because its declaration comes
        // earlier in the text; it sets XML type LicenseDescr in urn:LicensingFacade.
        typeDesc.setXmlType(new javax.xml.namespace.QName("urn:LicensingFacade", "LicenseDescr"));
        org.apache.axis.description.ElementDesc elemField = new org.apache.axis.description.ElementDesc();
        // licenseType and both version numbers are primitive ints, so they are typed xsd:int and
        // not nillable, while the two Strings below are SOAP-encoded and nillable.
        elemField.setFieldName("licenseType");
        elemField.setXmlName(new javax.xml.namespace.QName("", "licenseType"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("product");
        elemField.setXmlName(new javax.xml.namespace.QName("", "product"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productEdition");
        elemField.setXmlName(new javax.xml.namespace.QName("", "productEdition"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "string"));
        elemField.setNillable(true);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productMajorVersion");
        elemField.setXmlName(new javax.xml.namespace.QName("", "productMajorVersion"));
        elemField.setXmlType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"));
        elemField.setNillable(false);
        typeDesc.addFieldDesc(elemField);
        elemField = new org.apache.axis.description.ElementDesc();
        elemField.setFieldName("productMinorVersion");
        elemField.setXmlName(new javax.xml.namespace.QName("", "productMinorVersion"));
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
        // mechType is ignored; each call returns a new BeanSerializer bound to the shared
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
        // Builds a new BeanDeserializer per call over the same typeDesc, so the descriptors above
        // govern reading as well as writing.
        return 
          new  org.apache.axis.encoding.ser.BeanDeserializer(
            _javaType, _xmlType, typeDesc);
    }

}
