/*
 * Shows product features in a single-selection Swing table whose BeanTableModel holds feature
 * beans as rows. Three static columns are configured once in the static initializer and added to
 * the table's column model by configureColumns, because automatic column creation is turned off.
 * Each load path clears the model rows and the features list, copies in the new features, sorts
 * them, and fires a data-change event. saveFeatures writes every row back into a LicenseImpl. The
 * column objects are static, so setHidden changes them for all instances at once.
 */
package com.jp.protection.gui.app.panes;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductEdition;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.pub.License;
import com.jp.protection.pub.LicenseImpl;

import dev.gui.TableViewport;
import dev.gui.table.BeanTableModel;
import dev.gui.table.TableColumnEx;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class FeatureTablePane extends JPanel {
    JScrollPane scrollPane = new JScrollPane();
    JTable      table      = new JTable();

    /**
     * The bean class is resolved once, on the first instance, and cached in the static beanClass.
     * If Class.forName fails, FeatureTablePane.class is used instead.
     */
    BeanTableModel tableModel = new BeanTableModel(columns,
        (beanClass != null) ? beanClass : (beanClass =
        loadClass(strings[0])));

    public JTable getTable() {
        return table;
    }

    static public final TableColumnEx idColumn =
        new TableColumnEx(0);
    static public final TableColumnEx nameColumn =
        new TableColumnEx(1);
    static public final TableColumnEx statusColumn =
        new TableColumnEx(2);

    /**
     * The column order here is the order in which configureColumns adds them to the table.
     */
    protected static final TableColumnEx[] columns = {
        idColumn, nameColumn, statusColumn
    };

    /**
     * Exceptions from setup are only printed, so a failure leaves a partly built panel rather than
     * aborting construction.
     */
    public FeatureTablePane() {
        try {
            initTable();
            configureColumns();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller's list is copied into this.features before sorting, so it is not reordered or
     * kept. Its elements must be mutually Comparable or Collections.sort throws a
     * ClassCastException, and a null list throws at addAll. The model's row list is changed in
     * place, so fireTableDataChanged is what makes the table refresh.
     */
    public void setFeatures(List features) {
        List items = tableModel.getRows();

        items.clear();
        this.features.clear();
        this.features.addAll(features);

        Collections.sort(this.features);

        items.addAll(this.features);
        tableModel.fireTableDataChanged();
    }

    public BeanTableModel getTableModel() {
        return tableModel;
    }

    public void loadProduct(Product product) {
        setFeatures(product.getProductFeatures());
    }

    public void loadEdition(ProductEdition edition) {
        setFeatures(edition.getProductFeatures());
    }

    /**
     * Builds one feature bean per name and queries five support flags with indices 0 to 4, in the
     * order enabled, evaluation, expired, expired evaluation and invalid. For example, a name
     * supported for index 1 only gets evaluationEnabled true and the other four false. If the
     * stopped flag cuts the loop short, the features built so far are still sorted and shown.
     */
    public void loadLicense(License license) {
        List items = tableModel.getRows();
        items.clear();
        features.clear();

        for (Iterator i = license.getProductFeatureNames().iterator(); i.hasNext(); ) {
            String name = (String) i.next();
            ProductFeature feature = new ProductFeature();
            feature.setName(name);

            feature.setEnabled(license.isProductFeatureSupported(
                name, 0));

            feature.setEvaluationEnabled(license.isProductFeatureSupported(
                name, 1));

            feature.setExpiredEnabled(license.isProductFeatureSupported(
                name, 2));

            feature.setExpiredEvaluationEnabled(
                license.isProductFeatureSupported(
                    name, 3));

            feature.setInvalidEnabled(license.isProductFeatureSupported(
                name, 4));

            features.add(feature);

            if (ScreenCodeSnippetPane.stopped)
                break;
        }
        Collections.sort(features);
        items.addAll(features);
        tableModel.fireTableDataChanged();
    }

    /**
     * Rows are cast to ProductFeature, so the model must hold only feature beans. The stopped flag
     * can end the loop before every row is written.
     */
    public void saveFeatures(LicenseImpl license) {
        for (Iterator i = tableModel.getRows().iterator(); i.hasNext(); ) {
            ProductFeature feature = (ProductFeature) i.next();
            feature.putProductFeature(license);

            if (ScreenCodeSnippetPane.stopped)
                break;
        }
    }

    /**
     * Needed because setAutoCreateColumnsFromModel(false) keeps the table from building columns
     * itself. Only columns reporting isVisible are added.
     */
    protected void configureColumns() {
        TableColumnModel columnModel = table.getColumnModel();

        for (int i = 0; i < columns.length; i++) {
            TableColumnEx column = columns[i];

            if (column.isVisible())
                columnModel.addColumn(column);
            if (ScreenCodeSnippetPane.stopped)
                break;
        }
        tableModel.fireTableStructureChanged();
    }

    protected List features = new ArrayList();

    protected boolean columnsHidden = false;
    public boolean isHidden() {
        return columnsHidden;
    }

    /**
     * Acts only when the flag changes, and sets the id and name columns' editability to the new
     * value. Because those columns are static, every FeatureTablePane sees the change.
     */
    public void setHidden(boolean columnsHidden) {
        if (this.columnsHidden != columnsHidden) {
            this.columnsHidden = columnsHidden;
            idColumn.setEditable(this.columnsHidden);
            nameColumn.setEditable(this.columnsHidden);
        }
    }

    /**
     * Disabling automatic column creation before setModel keeps the model from replacing the
     * static columns. strings[2] is used as the BorderLayout constraint for the scroll pane.
     */
    private void initTable() throws Exception {
        scrollPane.setViewport(new TableViewport());
        table.setAutoCreateColumnsFromModel(false);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.setModel(tableModel);
        table.getSelectionModel().setSelectionMode(
            ListSelectionModel.SINGLE_SELECTION);

        setLayout(new BorderLayout());
        add(scrollPane, strings[2]);
        scrollPane.getViewport().add(table, null);
        table.putClientProperty(strings[1], Boolean.TRUE);
    }

    public void requestFocus() {
        table.requestFocus();
    }

    static Class beanClass;

    /**
     * Returns FeatureTablePane.class as a fallback when the class cannot be found.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return FeatureTablePane.class;
        }
    }

    private static final String[] strings = {
		/* 0 */ "".intern(),
		/* 1 */ "".intern(),
		/* 2 */ "".intern(),
		/* 3 */ "".intern(),
		/* 4 */ "".intern(),
		/* 5 */ "".intern(),
		/* 6 */ "".intern(),
		/* 7 */ "".intern(),
		/* 8 */ "".intern(),
    };

    static {
        // This block must stay below the strings declaration, because static initializers run in
        // textual order and strings would still be null if the block came first.
        idColumn.setHeaderText(strings[3]);
        idColumn.setPropertyName(strings[4]);
        idColumn.setPreferredWidth(60);

        nameColumn.setHeaderText(strings[5]);
        nameColumn.setPropertyName(strings[6]);
        nameColumn.setPreferredWidth(200);

        statusColumn.setHeaderText(strings[7]);
        statusColumn.setPropertyName(strings[8]);
        statusColumn.setPreferredWidth(60);
        statusColumn.setEditable(false);
        statusColumn.setCellRenderer(new StatusCellRenderer());
    }

}
