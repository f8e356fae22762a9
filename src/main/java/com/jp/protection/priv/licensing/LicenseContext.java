/*
 * Holds the data of one request for the policy and delivery services to read.
 */
package com.jp.protection.priv.licensing;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of one license request: domain, license key, request parameters, protection mode.
 */
public class LicenseContext {

    protected String domain;
    protected byte[] key;
    protected Map properties;
    protected int securityMode;
    /**
     * Starts empty for each context; callers reach it through getTemplateContext and may fill it.
     */
    protected Map templateContext = new HashMap();

    public LicenseContext(String domain, byte[] key, Map properties, int securityMode) {
        this.domain = domain;
        this.key = key;
        // A null map is replaced with an empty one, so getProperties never returns null.
        this.properties = properties != null ? properties : new HashMap();
        this.securityMode = securityMode;
    }

    public Map getProperties() {
        return properties;
    }

    public Map getTemplateContext() {
        return templateContext;
    }
}
