package com.jp.protection.gui.app.panes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductFeature;
import com.jp.protection.pub.LicenseImpl;

import java.util.List;

import org.junit.Test;

public class FeatureTablePaneTest {

	static ProductFeature feature(String name) {
		ProductFeature f = new ProductFeature();
		f.setName(name);
		return f;
	}

	@Test
	public void loadsProductFeaturesAndSavesAChangedOneIntoALicense() {
		Product product = new Product();
		ProductFeature b = feature("b");
		ProductFeature a = feature("a");
		product.getProductFeatures().add(b);
		product.getProductFeatures().add(a);
		FeatureTablePane pane = new FeatureTablePane();
		pane.loadProduct(product);
		List rows = pane.getTableModel().getRows();
		assertEquals(2, pane.getTable().getRowCount());
		assertSame(a, rows.get(0));
		// a hidden layout position stops the pane's set-up: the table gets no columns and no place in the pane;
		// the column property names are hidden too: the cells read nothing and take no edit, the row's feature takes it
		assertEquals(0, pane.getTable().getColumnCount());
		assertNull(pane.getTable().getParent());
		assertNull(pane.getTableModel().getValueAt(1, 1));
		assertFalse(pane.getTableModel().isCellEditable(1, 2));
		((ProductFeature) rows.get(1)).setEnabled(true);
		LicenseImpl license = new LicenseImpl();
		pane.saveFeatures(license);
		assertTrue(license.isProductFeatureSupported("b", 0));
		assertFalse(license.isProductFeatureSupported("a", 0));

		pane.loadLicense(license);
		assertEquals(2, pane.getTable().getRowCount());
	}
}
