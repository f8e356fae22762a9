package com.jp.protection.gui.app.panes;

import com.jp.protection.priv.products.Product;

import java.awt.BorderLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// The links shown for a product. The product model keeps no links, so the list stays empty.
public class ProductLinksPane extends JPanel {

    protected Product product;
    JList linkList = new JList();

    public ProductLinksPane() {
        super(new BorderLayout());
        add(new JScrollPane(linkList), BorderLayout.CENTER);
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
