/*
 * Carries the product name, edition, major and minor version numbers and a license type code as
 * plain mutable fields, so that one getLicense overload of LicensingFacade can name the wanted
 * license. The setters store whatever they are given without checks, and a field never set reads
 * as null for strings and 0 for numbers.
 */
package com.jp.protection.pub.pro.integration;

/**
 * The descriptor of the license asked for: product, edition, version and license type.
 */
public class LicenseDescr {

    protected String fProduct;
    protected String fProductEdition;
    protected int fProductMajorVersion;
    protected int fProductMinorVersion;
    protected int fLicenseType;

    public String getProduct() {
        return fProduct;
    }

    public void setProduct(String product) {
        fProduct = product;
    }

    public String getProductEdition() {
        return fProductEdition;
    }

    public void setProductEdition(String productEdition) {
        fProductEdition = productEdition;
    }

    public int getProductMajorVersion() {
        return fProductMajorVersion;
    }

    public void setProductMajorVersion(int productMajorVersion) {
        fProductMajorVersion = productMajorVersion;
    }

    public int getProductMinorVersion() {
        return fProductMinorVersion;
    }

    public void setProductMinorVersion(int productMinorVersion) {
        fProductMinorVersion = productMinorVersion;
    }

    public int getLicenseType() {
        return fLicenseType;
    }

    public void setLicenseType(int licenseType) {
        fLicenseType = licenseType;
    }
}
