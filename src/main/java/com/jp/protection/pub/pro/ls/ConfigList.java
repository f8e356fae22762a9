package com.jp.protection.pub.pro.ls;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Список конфигураций запуска с флагом изменений.
 */
public abstract class ConfigList {

    protected boolean enabled;
    protected Collection configs = new ArrayList();

    public Collection getConfigs() {
        return configs;
    }
}
