package com.jp.protection.pub.pro.ls;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of launcher configurations with a modified flag.
 */
public abstract class ConfigList {

    protected boolean enabled;
    protected Collection configs = new ArrayList();

    public Collection getConfigs() {
        return configs;
    }
}
