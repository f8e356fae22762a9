/*
 * Swing panel for editing a products storage file. A product list sits on the left, and tabs on
 * the right show the storage's licence aliases plus the selected product's digest entries and
 * launcher build configs. openStorage loads the file and must run first, because most handlers use
 * fProductsStorage and fFile. Every button goes through actionPerformed, which dispatches on the
 * event source and the selected tab and then refreshes the lists. Changes are gated by isReadOnly,
 * and nothing reaches disk until saveStorage.
 */
package com.jp.protection.gui.app;

import com.jp.protection.gui.app.dialogs.EditJarDigestEntryDialog;
import com.jp.protection.gui.app.dialogs.EditProtectionLauncherBuildConfigDialog;
import com.jp.protection.gui.app.dialogs.LicenseAliasDialog;
import com.jp.protection.gui.app.dialogs.product.OptionsDialog;
import com.jp.protection.gui.app.panes.ActionEditorPane;
import com.jp.protection.gui.app.panes.PasswordPane;
import com.jp.protection.gui.app.panes.SnippetEditorPanel;
import com.jp.protection.priv.LicenseAlias;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.JCDialog;
import dev.kit.appshell.comp.EditorDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.security.MessageDigest;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

// The products of a products storage, with the licence aliases, digest entries and launcher build configs of the selected one.
public class BasicProductsScreen extends JPanel implements ActionListener, ListSelectionListener {

    protected ProductsStorage fProductsStorage;
    protected File fFile;
    /**
     * Set once the write password has been given or new passwords have been set; until then
     * isReadOnly asks again on each change.
     */
    protected boolean fWriteGranted;
    /**
     * Per-user preferences for this package, handed to the options and edit dialogs.
     */
    protected Preferences fPreferences = Preferences.userNodeForPackage(BasicProductsScreen.class);

    JList productList = new JList();
    JList aliasList = new JList();
    JList digestList = new JList();
    JList configList = new JList();
    JTabbedPane tabs = new JTabbedPane();
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton newProductButton = new JButton("New product...");
    JButton deleteProductButton = new JButton("Delete product");
    JButton passwordsButton = new JButton("Passwords...");
    JButton newButton = new JButton("New...");
    JButton editButton = new JButton("Edit...");
    JButton optionsButton = new JButton("Options...");
    JButton saveButton = new JButton("Save");
    JButton templateButton = new JButton("Template...");
    JButton snippetButton = new JButton("Snippet...");

    public BasicProductsScreen() {
        setLayout(new BorderLayout());
        tabs.add("License aliases", new JScrollPane(aliasList));
        tabs.add("Digest entries", new JScrollPane(digestList));
        tabs.add("Launcher build configs", new JScrollPane(configList));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(productList), tabs);
        split.setDividerLocation(180);
        add(split, BorderLayout.CENTER);
        // The order here is the order of the buttons on screen; each button routes to
        // actionPerformed.
        JButton[] buttons = {newProductButton, deleteProductButton, newButton, editButton, optionsButton, templateButton,
            snippetButton, passwordsButton, saveButton};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].addActionListener(this);
            buttonPanel.add(buttons[i]);
        }
        add(buttonPanel, BorderLayout.SOUTH);
        productList.addListSelectionListener(this);
        setPreferredSize(new Dimension(640, 400));
    }

    // Loads the storage (a new one when the file is missing); a read password is asked for first.
    public boolean openStorage(File file) {
        fFile = file;
        fProductsStorage = new ProductsStorage();
        try {
            // A missing file is not an error: the screen starts with an empty storage, which
            // saveStorage later writes to that path.
            if (file.exists()) {
                fProductsStorage.load(file);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            JCDialog.showError(this, ex.toString());
            return false;
        }
        // When the loaded storage has a read password, the dialog checks entries with
        // ReadPasswordChecker. A null result means cancel, which aborts the open before the lists
        // are filled.
        if (fProductsStorage.getReadPassword() != null
            && PasswordPane.showPasswordDialog(this, file.getName(), "Read password", new ReadPasswordChecker(this)) == null) {
            return false;
        }
        productList.setListData(fProductsStorage.getProducts().toArray());
        // Selecting index 0 fires valueChanged and fills the tabs; on an empty list nothing gets
        // selected.
        productList.setSelectedIndex(0);
        return true;
    }

    // A storage with a write password is changed only once that password is given.
    public boolean isReadOnly() {
        // The user is asked only when a write password digest exists and has not yet been granted,
        // so a storage without one is never read-only. For example, cancelling the dialog gives
        // null, fWriteGranted stays false and the method returns true.
        if (!fWriteGranted && fProductsStorage.getWritePasswordDigest() != null) {
            fWriteGranted = PasswordPane.showPasswordDialog(this, fFile.getName(), "Write password", new WritePasswordChecker(this)) != null;
            return !fWriteGranted;
        }
        return false;
    }

    public byte[] digestPassword(char[] password) {
        try {
            // SHA-1 over the UTF-8 bytes of the password, which is the form setPasswords stores as
            // the write password digest.
            return MessageDigest.getInstance("SHA-1").digest(new String(password).getBytes("UTF-8"));
        } catch (Exception ex) {
            // The checked exceptions for an unknown algorithm or charset are rethrown unchecked;
            // every Java platform must support both SHA-1 and UTF-8.
            throw new RuntimeException(ex.toString());
        }
    }

    public ProductsStorage getProductsStorage() {
        return fProductsStorage;
    }

    public Product getSelectedProduct() {
        return (Product)productList.getSelectedValue();
    }

    public void valueChanged(ListSelectionEvent e) {
        Product product = getSelectedProduct();
        // Aliases belong to the storage, not the product, so this list is filled even when no
        // product is selected. e is not read, which lets actionPerformed pass null to refresh.
        aliasList.setListData(fProductsStorage.getLicenseAliases().toArray());
        digestList.setListData(product != null ? product.getDigestEntries().toArray() : new Object[0]);
        configList.setListData(product != null ? product.getProtectionLauncherBuildConfigs().toArray() : new Object[0]);
    }

    public void actionPerformed(ActionEvent e) {
        Product product = getSelectedProduct();
        // Save, new product and passwords need no selected product. Every other branch needs one,
        // and a click with none falls through to the refresh.
        if (e.getSource() == saveButton) {
            saveStorage();
        } else if (e.getSource() == newProductButton) {
            addProduct(JOptionPane.showInputDialog(this, "Product name"));
        } else if (product != null && e.getSource() == deleteProductButton) {
            removeProduct(product);
        } else if (e.getSource() == passwordsButton) {
            setPasswords();
        } else if (product != null && e.getSource() == optionsButton) {
            new OptionsDialog(this, fPreferences).showDialog(product);
        } else if (product != null && e.getSource() == templateButton) {
            openTemplateEditor(product);
        } else if (product != null && e.getSource() == snippetButton) {
            openSnippetEditor(product);
        } else if (product != null && tabs.getSelectedIndex() == 0) {
            editAlias(product, e.getSource() == newButton ? null : (LicenseAlias)aliasList.getSelectedValue());
        } else if (product != null && tabs.getSelectedIndex() == 1) {
            editDigestEntries(product, e.getSource() == newButton ? null : (DigestEntryBase)digestList.getSelectedValue());
        } else if (product != null && tabs.getSelectedIndex() == 2) {
            editBuildConfig(product, e.getSource() == newButton ? null : (ProtectionLauncherBuildConfig)configList.getSelectedValue());
        }
        // Refreshes the tab lists after any action, including a cancelled one.
        valueChanged(null);
    }

    // A new product needs only its name.
    protected void addProduct(String name) {
        // A cancelled input dialog gives null and an empty name is ignored. isReadOnly is checked
        // last, so the password is asked for only when a real name was given.
        if (name != null && name.length() > 0 && !isReadOnly()) {
            Product product = new Product();
            product.setName(name);
            fProductsStorage.addProduct(product);
            productList.setListData(fProductsStorage.getProducts().toArray());
            // Selecting the new product fires valueChanged and scrolls it into view.
            productList.setSelectedValue(product, true);
        }
    }

    protected void removeProduct(Product product) {
        if (!isReadOnly()) {
            fProductsStorage.removeProduct(product);
            productList.setListData(fProductsStorage.getProducts().toArray());
            productList.setSelectedIndex(0);
        }
    }

    // The read password, then the write password, of which only the digest is kept; an empty one removes it.
    protected void setPasswords() {
        if (isReadOnly()) {
            return;
        }
        // Neither dialog gets a checker, so any entry is taken. Cancelling the read dialog skips
        // the write dialog, and cancelling either one changes nothing.
        char[] read = PasswordPane.showPasswordDialog(this, fFile.getName(), "Read password", null);
        char[] write = read != null ? PasswordPane.showPasswordDialog(this, fFile.getName(), "Write password", null) : null;
        if (write != null) {
            // An empty entry clears that password. For example, an empty read entry and a typed
            // write entry leave no read password but store the 20-byte SHA-1 digest of the write
            // entry.
            fProductsStorage.setReadPassword(read.length > 0 ? new String(read) : null);
            fProductsStorage.setWritePasswordDigest(write.length > 0 ? digestPassword(write) : null);
            // The user has just chosen the write password, so no prompt is needed for later
            // changes.
            fWriteGranted = true;
        }
    }

    // The template editor: a template typed for the product, previewed filled with its values.
    protected void openTemplateEditor(Product product) {
        ActionEditorPane pane = new ActionEditorPane(false, true);
        pane.setProduct(product);
        new EditorDialog(SwingUtilities.getWindowAncestor(this), product.getName(), pane).setVisible(true);
    }

    protected void openSnippetEditor(Product product) {
        SnippetEditorPanel panel = new SnippetEditorPanel();
        panel.setProduct(product);
        // The snippet panel is shown in a plain, modal message dialog, and this call returns when
        // that dialog is closed.
        JOptionPane.showMessageDialog(this, panel, product.getName(), JOptionPane.PLAIN_MESSAGE);
    }

    protected void editAlias(Product product, LicenseAlias alias) {
        // A new alias gets a fresh licence carrying this product's name and joins the storage's
        // alias list only when the dialog returns true. An existing alias is passed to the dialog
        // as it is, and the list is not touched.
        boolean isNew = alias == null;
        if (isNew) {
            alias = new LicenseAlias();
            LicenseImpl license = new LicenseImpl();
            license.setProduct(product.getName());
            alias.setLicense(license);
        }
        List aliases = fProductsStorage.getLicenseAliases();
        // isReadOnly runs before the dialog opens, so the write password may be asked first;
        // refusing it opens the dialog read-only.
        if (LicenseAliasDialog.editAlias(this, fProductsStorage, aliases, alias, isReadOnly(), isNew, fPreferences) && isNew) {
            aliases.add(alias);
        }
    }

    protected void editDigestEntries(Product product, DigestEntryBase entry) {
        EditJarDigestEntryDialog dialog = new EditJarDigestEntryDialog(this);
        try {
            dialog.setPreferences(fPreferences);
            // Here the write password is asked only after the dialog, and only for a result of 1;
            // a read-only storage drops what was picked.
            if (dialog.showDialog(entry) == 1 && !isReadOnly()) {
                List names = dialog.getSelectedEntries();
                List entries = product.getDigestEntries();
                for (int i = 0; i < names.size(); i++) {
                    DigestEntryBase target = new DigestEntryBase(dialog.getArchiveName(), (String)names.get(i), 1);
                    // When editing, the new entry replaces the edited one at its index; otherwise
                    // each new entry is appended.
                    if (entry != null) {
                        entries.set(entries.indexOf(entry), target);
                    } else {
                        entries.add(target);
                    }
                }
            }
        } finally {
            // dispose in finally frees the dialog's window resources even when showing it or
            // copying its result throws.
            dialog.dispose();
        }
    }

    protected void editBuildConfig(Product product, ProtectionLauncherBuildConfig config) {
        boolean isNew = config == null;
        if (isNew) {
            // A new config is added to the product only if the dialog returns true.
            config = new ProtectionLauncherBuildConfig();
        }
        EditProtectionLauncherBuildConfigDialog dialog = new EditProtectionLauncherBuildConfigDialog(this);
        try {
            if (dialog.showDialog(config, product, product.getProtectionLauncherBuildConfigs()) && isNew) {
                product.getProtectionLauncherBuildConfigs().add(config);
            }
        } finally {
            dialog.dispose();
        }
    }

    public boolean saveStorage() {
        // Refusing the write password cancels the save and returns false.
        if (isReadOnly()) {
            return false;
        }
        try {
            fProductsStorage.save(fFile);
            return true;
        } catch (Exception ex) {
            // A failure is shown to the user and returns false, and the storage in memory is kept.
            ex.printStackTrace();
            JCDialog.showError(this, ex.toString());
            return false;
        }
    }
}
