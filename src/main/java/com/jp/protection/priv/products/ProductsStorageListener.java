/*
 * Receives ProductsStorage events: loaded after a file load, before-save and saved around a file
 * save, and added or deleted when the product list changes.
 */
package com.jp.protection.priv.products;

public interface ProductsStorageListener {

    public void productsStorageLoaded(ProductsStorage storage);

    public void beforeProductsStorageSave(ProductsStorage storage);

    public void productsStorageSaved(ProductsStorage storage);

    public void productAdded(ProductsStorage storage, Product product);

    public void productDeleted(ProductsStorage storage, Product product);

    public void productUpdated(ProductsStorage storage, Product product);
}
