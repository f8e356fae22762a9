/*
 * Edits the product, edition, licence type and version of a LicenseImpl in a grid of labelled
 * fields, with an optional feature table below. The product combo lists the names from the given
 * Product list. Choosing a product refills the edition combo with that product's edition IDs and
 * loads its features into the feature pane. loadLicense copies a licence into the fields and
 * saveLicense copies them back, while editLicense runs the whole cycle in a dialog.
 */
package com.jp.protection.gui.app.panes.license;

import com.jp.protection.gui.app.panes.FeatureTablePane;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.OkCancelHelpDialog;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

// The licence an alias stands for: product, edition, licence type and product version.
public class LicensePane extends JPanel implements ActionListener {

    JComboBox productCombo = new JComboBox();
    JComboBox editionCombo = new JComboBox();
    /**
     * Licence types are offered as Integer 1 to 3. A loaded type outside that range matches no
     * item, so the combo keeps its previous choice.
     */
    JComboBox typeCombo = new JComboBox(new Object[] {new Integer(1), new Integer(2), new Integer(3)});
    JSpinner majorSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
    JSpinner minorSpinner = new JSpinner(new SpinnerNumberModel(0, 0, 999, 1));
    FeatureTablePane featurePane = new FeatureTablePane();

    protected List products;

    static final String[] LABELS = {"Product", "Edition", "Type", "Major version", "Minor version"};

    public LicensePane(List products) {
        this.products = products;
        setLayout(new GridBagLayout());
        for (Iterator i = products.iterator(); i.hasNext();) {
            productCombo.addItem(((Product)i.next()).getName());
        }
        // The listener is added only after the combo is filled, so the editions stay empty until a
        // product selection event arrives, for example from loadLicense.
        productCombo.addActionListener(this);
        JComponent[] fields = {productCombo, editionCombo, typeCombo, majorSpinner, minorSpinner};
        for (int i = 0; i < fields.length; i++) {
            // Row i pairs LABELS[i] with fields[i], so the two arrays must keep the same order and
            // length.
            add(new JLabel(LABELS[i]), new GridBagConstraints(0, i, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
            add(fields[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
        }
    }

    /**
     * Every product whose name equals the selected one adds its edition IDs, so products sharing a
     * name would merge their editions. The last match's features stay in the feature pane.
     */
    public void actionPerformed(ActionEvent e) {
        editionCombo.removeAllItems();
        for (Iterator i = products.iterator(); i.hasNext();) {
            Product product = (Product)i.next();
            if (product.getName().equals(productCombo.getSelectedItem())) {
                for (Iterator j = product.getProductEditions().iterator(); j.hasNext();) {
                    editionCombo.addItem(((ProductEdition)j.next()).getID());
                }
                featurePane.loadProduct(product);
            }
        }
    }

    public void loadLicense(LicenseImpl license) {
        // Selecting the product fires the combo's action event, which refills the editions, so the
        // edition must be set after this line or it would be wiped.
        productCombo.setSelectedItem(license.getProduct());
        editionCombo.setSelectedItem(license.getProductEdition());
        typeCombo.setSelectedItem(new Integer(license.getLicenseType()));
        majorSpinner.setValue(new Integer(license.getProductMajorVersion()));
        minorSpinner.setValue(new Integer(license.getProductMinorVersion()));
        // Features from the licence replace those loaded for the product only when the licence
        // names any.
        if (!license.getProductFeatureNames().isEmpty()) {
            featurePane.loadLicense(license);
        }
    }

    public void saveLicense(LicenseImpl license) {
        // The combo items are the name and ID strings added above; an empty edition combo saves a
        // null edition.
        license.setProduct((String)productCombo.getSelectedItem());
        license.setProductEdition((String)editionCombo.getSelectedItem());
        license.setLicenseType(((Integer)typeCombo.getSelectedItem()).intValue());
        license.setProductMajorVersion(((Integer)majorSpinner.getValue()).intValue());
        license.setProductMinorVersion(((Integer)minorSpinner.getValue()).intValue());
    }

    public static boolean editLicense(Component invoker, List products, LicenseImpl license, boolean readOnly,
                                      int mode, boolean showFeatures, Preferences preferences) {
        LicensePane pane = new LicensePane(products);
        pane.loadLicense(license);
        if (showFeatures) {
            // The feature table takes row 5, under the last field, spans both columns and gets all
            // spare space.
            pane.add(pane.featurePane, new GridBagConstraints(0, LABELS.length, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
        }
        // Edits are written back only when the dialog returns 1 and the pane is not read-only. A
        // read-only pane can be viewed but always yields false.
        if (OkCancelHelpDialog.showDialog(invoker, null, pane) == 1 && !readOnly) {
            pane.saveLicense(license);
            if (showFeatures) {
                pane.featurePane.saveFeatures(license);
            }
            return true;
        }
        return false;
    }
}
