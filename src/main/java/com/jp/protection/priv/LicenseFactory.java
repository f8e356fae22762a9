/*
 * Builds a new LicenseImpl for a product, setting the product name, edition ID, type and the
 * current time as the issue date. Each feature of the chosen edition then writes itself into the
 * licence. When no edition matches the ID, the product's own features are used instead.
 */
package com.jp.protection.priv;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.pub.LicenseImpl;

import java.util.Date;
import java.util.List;

/**
 * Creates a license for a product and edition, with its features.
 */
public class LicenseFactory {

    public static LicenseImpl createLicense(Product product, String editionId, int type) {
        LicenseImpl license = new LicenseImpl();
        license.setProduct(product.getName());
        license.setProductEdition(editionId);
        license.setLicenseType(type);
        license.setLicenseIssueDate(new Date());
        ProductEdition edition = product.getProductEdition(editionId);
        List features = edition != null ? edition.getProductFeatures() : product.getProductFeatures();
        for (int i = 0; i < features.size(); i++) {
            ((ProductFeature) features.get(i)).putProductFeature(license);
        }
        return license;
    }
}
