/*
 * Serializable model of one vendor product: editions, features, digest entries, digest and
 * security algorithm names, encryption key bytes, launcher configuration and launcher build
 * configurations. The getters return the live collections and sub-objects, so callers change a
 * product by editing them in place; only the name, the two algorithms and the key bytes have
 * setters.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.launch.ProtectionLauncherConfigBase;

import dev.util.collections.HashedBoundList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A vendor's product: editions, features, digest entries, launcher settings.
 */
public class Product implements Serializable {

    static final long serialVersionUID = 1L;

    protected String fName;
    /**
     * Holds ProductEdition objects; both getProductEdition overloads cast what they read, so any
     * other type stored here fails there.
     */
    protected List fProductEditions = new ArrayList();
    protected List fProductFeatures = new ArrayList();
    protected List fDigestEntries = new ArrayList();
    protected String fDigestAlgorithm;
    protected DigestRuntimeConfig fDigestRuntimeConfig = new DigestRuntimeConfig();
    protected String fSecurityAlgorithm;
    protected byte[] fEncryptKeyBytes;
    protected ProtectionLauncherConfigBase fLauncherConfig = new ProtectionLauncherConfigBase();
    protected HashedBoundList fProtectionLauncherBuildConfigs = new HashedBoundList();

    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
    }

    public List getProductEditions() {
        return fProductEditions;
    }

    public int getProductEditionsSize() {
        return fProductEditions.size();
    }

    /**
     * The index must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
     */
    public ProductEdition getProductEdition(int index) {
        return (ProductEdition) fProductEditions.get(index);
    }

    /**
     * A linear scan returns the first edition whose ID equals id. Editions without an ID are
     * skipped, a null id never matches, and no match gives null; with IDs "std", null and "pro",
     * looking up "pro" returns the third edition.
     */
    public ProductEdition getProductEdition(String id) {
        for (int i = 0; i < fProductEditions.size(); i++) {
            ProductEdition edition = getProductEdition(i);
            if (edition.getID() != null && edition.getID().equals(id)) {
                return edition;
            }
        }
        return null;
    }

    public List getProductFeatures() {
        return fProductFeatures;
    }

    public List getDigestEntries() {
        return fDigestEntries;
    }

    public String getDigestAlgorithm() {
        return fDigestAlgorithm;
    }

    public void setDigestAlgorithm(String algorithm) {
        fDigestAlgorithm = algorithm;
    }

    public DigestRuntimeConfig getDigestRuntimeConfig() {
        return fDigestRuntimeConfig;
    }

    public String getSecurityAlgorithm() {
        return fSecurityAlgorithm;
    }

    public void setSecurityAlgorithm(String algorithm) {
        fSecurityAlgorithm = algorithm;
    }

    public byte[] getEncryptKeyBytes() {
        return fEncryptKeyBytes;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to that array show
     * through getEncryptKeyBytes.
     */
    public void setEncryptKeyBytes(byte[] keyBytes) {
        fEncryptKeyBytes = keyBytes;
    }

    public ProtectionLauncherConfigBase getLauncherConfig() {
        return fLauncherConfig;
    }

    public HashedBoundList getProtectionLauncherBuildConfigs() {
        return fProtectionLauncherBuildConfigs;
    }

    /**
     * Returns the name, which is null until setName is called.
     */
    public String toString() {
        return fName;
    }
}
