package com.jp.protection.priv.products;

import java.io.Serializable;

/**
 * How the digest reaches the protected application: type (0 - not written) and target.
 */
public class DigestRuntimeConfig implements Serializable {

    static final long serialVersionUID = 1L;

    protected int fType;
    protected String fValue;

    public int getType() {
        return fType;
    }

    public void setType(int type) {
        fType = type;
    }

    public String getValue() {
        return fValue;
    }

    public void setValue(String value) {
        fValue = value;
    }
}
