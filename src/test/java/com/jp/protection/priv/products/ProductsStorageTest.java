/*
 * Round-trips a product with one edition through ProductsStorage.save and load. A single Recorder
 * listens on both the writing and the reading storage, so one list shows the event order across
 * both. The test then removes the product and checks that the loaded storage is empty.
 */
package com.jp.protection.priv.products;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ProductsStorageTest {

    /**
     * Each callback appends a short tag. productUpdated never fires in this test, so a stray
     * "updated" in the list would make the final assertion fail.
     */
    static class Recorder implements ProductsStorageListener {
        List events = new ArrayList();
        public void productsStorageLoaded(ProductsStorage s) { events.add("loaded"); }
        public void beforeProductsStorageSave(ProductsStorage s) { events.add("saving"); }
        public void productsStorageSaved(ProductsStorage s) { events.add("saved"); }
        public void productAdded(ProductsStorage s, Product p) { events.add("added " + p.getName()); }
        public void productDeleted(ProductsStorage s, Product p) { events.add("deleted " + p.getName()); }
        public void productUpdated(ProductsStorage s, Product p) { events.add("updated " + p.getName()); }
    }

    @Test
    public void saveLoadAndEvents() throws Exception {
        ProductsStorage storage = new ProductsStorage();
        Recorder recorder = new Recorder();
        storage.addProductsStorageListener(recorder);
        Product product = new Product();
        product.setName("Editor");
        product.getProductEditions().add(new ProductEdition("pro", "Professional"));
        storage.addProduct(product);
        File file = File.createTempFile("products", ".bin");
        file.deleteOnExit();
        storage.save(file);

        ProductsStorage loaded = new ProductsStorage();
        // The listener must be attached before load, or the "loaded" event would be missed.
        loaded.addProductsStorageListener(recorder);
        loaded.load(file);
        Product read = loaded.getProduct("Editor");
        assertNotNull(read);
        assertEquals("Professional", read.getProductEdition("pro").getName());
        loaded.removeProduct(read);
        assertEquals(0, loaded.getProducts().size());
        // Adding fires "added" and save fires "saving" before "saved". Loading fires only
        // "loaded", with no "added" for products read from the file, and removeProduct fires
        // "deleted".
        assertEquals("[added Editor, saving, saved, loaded, deleted Editor]",
                     recorder.events.toString());
    }
}
