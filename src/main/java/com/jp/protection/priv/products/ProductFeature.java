/*
 * Named feature with five Boolean flags, one per license state, all false at the start;
 * putProductFeature copies the flags into a license's feature map under the feature's name.
 */
package com.jp.protection.priv.products;

import com.jp.protection.pub.LicenseImpl;

import java.io.Serializable;

/**
 * A product feature: whether it is allowed in each of the five license states.
 */
public class ProductFeature implements Serializable, Comparable {

    static final long serialVersionUID = 1L;

    protected String fName;
    protected Boolean[] fFlags = {Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, Boolean.FALSE};

    public String getName() {
        return fName;
    }

    public void setName(String name) {
        fName = name;
    }

    public void setEnabled(boolean value) {
        fFlags[0] = Boolean.valueOf(value);
    }

    public void setEvaluationEnabled(boolean value) {
        fFlags[1] = Boolean.valueOf(value);
    }

    public void setExpiredEnabled(boolean value) {
        fFlags[2] = Boolean.valueOf(value);
    }

    public void setExpiredEvaluationEnabled(boolean value) {
        fFlags[3] = Boolean.valueOf(value);
    }

    public void setInvalidEnabled(boolean value) {
        fFlags[4] = Boolean.valueOf(value);
    }

    public void putProductFeature(LicenseImpl license) {
        // A clone of the array is stored, so later setter calls on this feature don't change what
        // the license already holds.
        license.getFeatureMap().put(fName, fFlags.clone());
    }

    public int compareTo(Object o) {
        // String.valueOf turns a null name into "null", so an unnamed feature sorts as if it had
        // that name instead of throwing.
        return String.valueOf(fName).compareTo(String.valueOf(((ProductFeature) o).fName));
    }
}
