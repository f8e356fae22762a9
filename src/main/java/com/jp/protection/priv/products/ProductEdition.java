/*
 * Serializable product edition identified by an ID fixed at construction, with a display name and
 * a live feature list that callers edit in place; Product.getProductEdition(String) finds editions
 * by this ID.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product edition with its own set of features.
 */
public class ProductEdition implements Serializable {

    static final long serialVersionUID = 1L;

    protected String fID;
    protected String fName;
    protected List fProductFeatures = new ArrayList();

    public ProductEdition(String id, String name) {
        fID = id;
        fName = name;
    }

    public String getID() {
        return fID;
    }

    public String getName() {
        return fName;
    }

    public List getProductFeatures() {
        return fProductFeatures;
    }

    public String toString() {
        return fName;
    }
}
