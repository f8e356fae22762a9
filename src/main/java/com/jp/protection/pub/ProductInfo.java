/*
 * Stores the texts and links that licensing dialogs show, and notifies registered listeners as
 * texts change. Texts live in a map under fixed keys such as "title" or "productName" and are
 * written only through setValue, which fires a property change named after the key. Wizard panes
 * subscribe through registerPane and so follow later text changes. Version numbers are plain
 * fields that fire no events. The listener support is transient and is rebuilt when an instance is
 * deserialized.
 */
package com.jp.protection.pub;

import dev.gui.wizard.WizardPane;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The product texts and links the licensing dialogs show.
 */
public class ProductInfo implements Serializable {

    static final long serialVersionUID = 1L;

    /**
     * Transient, so it is not written with the object; readObject creates a fresh one, and
     * listeners registered before serialization are not carried over.
     */
    protected transient PropertyChangeSupport support = new PropertyChangeSupport(this);

    protected Map values = new HashMap();

    protected Map links = new HashMap();

    protected int productMajorVersion;

    protected int productMinorVersion;

    public void addListener(PropertyChangeListener listener) {
        support.addPropertyChangeListener(listener);
    }

    public void removeListener(PropertyChangeListener listener) {
        support.removePropertyChangeListener(listener);
    }

    /**
     * Fires a change event named after the key, with the replaced value as the old value (null for
     * a new key). PropertyChangeSupport skips the event when old and new values are equal and
     * non-null.
     */
    public void setValue(String name, String value) {
        Object old = values.put(name, value);

        support.firePropertyChange(name, old, value);
    }

    /**
     * Null when nothing is stored under the name; every text getter below returns that null
     * unchanged.
     */
    protected String getValue(String name) {
        return (String)values.get(name);
    }

    public String getTitle() {
        return getValue("title");
    }

    public String getCaption() {
        return getValue("caption");
    }

    public String getSubtitle() {
        return getValue("subtitle");
    }

    public String getHelpText() {
        return getValue("helpText");
    }

    public String getFooterText() {
        return getValue("footerText");
    }

    public String getWarning() {
        return getValue("warning");
    }

    public String getNote() {
        return getValue("note");
    }

    public String getDescription() {
        return getValue("description");
    }

    public String getMessage() {
        return getValue("message");
    }

    public String getContact() {
        return getValue("contact");
    }

    public String getProductName() {
        return getValue("productName");
    }

    public String getProductId() {
        return getValue("productId");
    }

    public String getRegistrationId() {
        return getValue("registrationId");
    }

    public String getLicenseName() {
        return getValue("licenseName");
    }

    public String getPreferencesPath() {
        return getValue("preferencesPath");
    }

    public String getProduct() {
        return getValue("product");
    }

    public String getProductEdition() {
        return getValue("productEdition");
    }

    /**
     * Looks up "edition." plus the edition. With "edition.pro" mapped to "Professional",
     * getEditionName("pro") gives "Professional", while an unmapped "std" comes back as "std".
     */
    public String getEditionName(String edition) {
        String name = getValue("edition." + edition);

        return name != null ? name : edition;
    }

    public int getProductMajorVersion() {
        return productMajorVersion;
    }

    /**
     * Unlike setValue, fires no property change event.
     */
    public void setProductMajorVersion(int version) {
        productMajorVersion = version;
    }

    public int getProductMinorVersion() {
        return productMinorVersion;
    }

    public void setProductMinorVersion(int version) {
        productMinorVersion = version;
    }

    /**
     * Restores the serialized fields first, then replaces the missing transient listener support,
     * so that setValue works after deserialization.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        support = new PropertyChangeSupport(this);
    }

    /**
     * Null when no link is stored under the name.
     */
    public ProductInfoLink getLink(String name) {
        return (ProductInfoLink)links.get(name);
    }

    /**
     * The pane is added as a property change listener, so it receives an event from each later
     * setValue until unregisterPane removes it.
     */
    public void registerPane(WizardPane pane) {
        addListener(pane);
    }

    public void unregisterPane(WizardPane pane) {
        removeListener(pane);
    }

    /**
     * Immutable record of a link: its name, displayed text, URL and description, all fixed at
     * construction.
     */
    public static class ProductInfoLink implements Serializable {

        static final long serialVersionUID = 1L;

        protected String name;
        protected String text;
        protected String url;
        protected String description;

        public ProductInfoLink(String name, String text, String url, String description) {
            this.name = name;
            this.text = text;
            this.url = url;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
