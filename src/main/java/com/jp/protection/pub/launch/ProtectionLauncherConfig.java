package com.jp.protection.pub.launch;

import com.jp.protection.pub.ProductInfo;

/**
 * The launcher configuration of a protected application, with its product description.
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
