/*
 * Root object of the vendor's product data, written to and read from a file by Java object
 * serialization. It holds products, license aliases, facade configuration properties, a read
 * password and a write password digest, and notifies registered ProductsStorageListener objects of
 * loads, saves, additions and removals. Listeners are transient, so they are never written to the
 * file but remain registered when a file is loaded into an existing instance.
 */
package com.jp.protection.priv.products;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * The vendor's products storage: products, license aliases, facade settings; the file is Java serialization.
 */
public class ProductsStorage implements Serializable {

    static final long serialVersionUID = 1L;

    protected List fProducts = new ArrayList();
    protected List fLicenseAliases = new ArrayList();
    protected Properties fLicensingFacadeConfig = new Properties();
    protected String fReadPassword;
    protected byte[] fWritePasswordDigest;

    protected transient Vector listeners;

    /**
     * Reads a complete new instance from the stream; ClassNotFoundException is rethrown as
     * IOException carrying its text, so callers handle a single exception type.
     */
    public static ProductsStorage load(InputStream in) throws IOException {
        try {
            return (ProductsStorage) new ObjectInputStream(in).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * The fields of the freshly read instance are copied into this one, so existing references to
     * this object and its listeners stay valid. productsStorageLoaded is sent only after the
     * stream is closed and only if reading succeeded.
     */
    public void load(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ProductsStorage loaded = load(in);
            fProducts = loaded.fProducts;
            fLicenseAliases = loaded.fLicenseAliases;
            fLicensingFacadeConfig = loaded.fLicensingFacadeConfig;
            fReadPassword = loaded.fReadPassword;
            fWritePasswordDigest = loaded.fWritePasswordDigest;
        } finally {
            in.close();
        }
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((ProductsStorageListener) listeners.elementAt(i)).productsStorageLoaded(this);
        }
    }

    /**
     * The order is beforeProductsStorageSave, write, close, then productsStorageSaved; if writing
     * throws, the stream is still closed but productsStorageSaved is not sent.
     */
    public void save(File file) throws IOException {
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((ProductsStorageListener) listeners.elementAt(i)).beforeProductsStorageSave(this);
        }
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        try {
            out.writeObject(this);
        } finally {
            out.close();
        }
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ((ProductsStorageListener) listeners.elementAt(i)).productsStorageSaved(this);
        }
    }

    public List getProducts() {
        return fProducts;
    }

    /**
     * Returns the first product whose name equals the argument, skipping unnamed products; returns
     * null when nothing matches or the name is null.
     */
    public Product getProduct(String name) {
        for (int i = 0; i < fProducts.size(); i++) {
            Product product = (Product) fProducts.get(i);
            if (product.getName() != null && product.getName().equals(name)) {
                return product;
            }
        }
        return null;
    }

    public void addProduct(Product product) {
        fProducts.add(product);
        fireProductEvent(0, product);
    }

    public void removeProduct(Product product) {
        // The event is sent only when the product was actually in the list, so removing an absent
        // product notifies no one.
        if (fProducts.remove(product)) {
            fireProductEvent(1, product);
        }
    }

    /**
     * Kind 0 means added and any other value means deleted; productUpdated is never sent from this
     * class.
     */
    protected void fireProductEvent(int kind, Product product) {
        for (int i = 0; listeners != null && i < listeners.size(); i++) {
            ProductsStorageListener listener = (ProductsStorageListener) listeners.elementAt(i);
            if (kind == 0) {
                listener.productAdded(this, product);
            } else {
                listener.productDeleted(this, product);
            }
        }
    }

    public List getLicenseAliases() {
        return fLicenseAliases;
    }

    public Properties getLicensingFacadeConfig() {
        return fLicensingFacadeConfig;
    }

    public String getReadPassword() {
        return fReadPassword;
    }

    public void setReadPassword(String password) {
        fReadPassword = password;
    }

    public byte[] getWritePasswordDigest() {
        return fWritePasswordDigest;
    }

    public void setWritePasswordDigest(byte[] digest) {
        fWritePasswordDigest = digest;
    }

    /**
     * The listener list is created lazily, which also covers the null left by deserialization, and
     * a listener that is already registered is not added a second time.
     */
    public synchronized void addProductsStorageListener(ProductsStorageListener listener) {
        if (listeners == null) {
            listeners = new Vector(2);
        }
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    public synchronized void removeProductsStorageListener(ProductsStorageListener listener) {
        if (listeners != null) {
            listeners.removeElement(listener);
        }
    }
}
