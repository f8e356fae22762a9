package com.jp.protection.pub.launch;

import com.jp.protection.pub.ProductInfo;

/**
 * Конфигурация запуска защищённого приложения вместе с описанием продукта.
 */
public class ProtectionLauncherConfig extends ProtectionLauncherConfigBase {

    static final long serialVersionUID = 1L;

    protected ProductInfo fProductInfo;

    public ProductInfo getProductInfo() {
        return fProductInfo;
    }

    public void setProductInfo(ProductInfo info) {
        fProductInfo = info;
    }
}
