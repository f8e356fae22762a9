package com.jp.protection.gui.app;

import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorage;

import dev.kit.appshell.AppFrame;

import java.awt.Container;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Acts on modal dialogs from the event thread while a test waits in their setVisible(true): each tick closes
 * the message boxes that are open (keeping their texts), or else runs the next step on the wanted dialog.
 */
public class ModalDriver implements ActionListener {

    /** The next step on a showing dialog of the wanted class. */
    public interface Step {
        void run(JDialog dialog) throws Exception;
    }

    public final List messages = new ArrayList();
    /** The answers input boxes get, in turn. */
    public final List inputs = new ArrayList();
    private final Class dialogClass;
    private final Step step;
    private final Timer timer = new Timer(100, this);
    private int phase;

    public ModalDriver(Class dialogClass, Step step) {
        this.dialogClass = dialogClass;
        this.step = step;
        timer.start();
    }

    /** Clicks later, so that a message box the click opens does not block the driver. */
    public static void click(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks the dialog's default button (OK) later. */
    public static void ok(JDialog dialog) {
        click(dialog.getRootPane().getDefaultButton());
    }

    public static Component find(Container parent, Class type) {
        for (int i = 0; i < parent.getComponentCount(); i++) {
            Component c = parent.getComponent(i);
            if (type.isInstance(c))
                return c;
            if (c instanceof Container && find((Container)c, type) != null)
                return find((Container)c, type);
        }
        return null;
    }

    /** A saved products storage holding the product "Demo", protected by the read password when one is given. */
    public static File storage(File dir, String readPassword) throws Exception {
        ProductsStorage storage = new ProductsStorage();
        Product product = new Product();
        product.setName("Demo");
        storage.addProduct(product);
        storage.setReadPassword(readPassword);
        File file = new File(dir, "products.storage");
        storage.save(file);
        return file;
    }

    public static BasicProductsScreen screen(AppFrame frame) {
        return (BasicProductsScreen)find(frame.getContentPane(), BasicProductsScreen.class);
    }

    /** Shows the screen's tab and selects a row of its list (none when row < 0). */
    public static JList showTab(final AppFrame frame, final int tab, final int row) throws Exception {
        final JList[] list = new JList[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTabbedPane tabs = screen(frame).tabs;
                tabs.setSelectedIndex(tab);
                list[0] = (JList)((JScrollPane)tabs.getSelectedComponent()).getViewport().getView();
                list[0].setSelectedIndex(row);
            }
        });
        return list[0];
    }

    /** Presses the screen's button with that text; returns once the dialog it opens has closed. */
    public static void press(AppFrame frame, final String text) throws Exception {
        final Container buttons = screen(frame).buttonPanel;
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                for (int i = 0; i < buttons.getComponentCount(); i++)
                    if (text.equals(((AbstractButton)buttons.getComponent(i)).getText()))
                        ((AbstractButton)buttons.getComponent(i)).doClick();
            }
        });
    }

    public void stop() {
        timer.stop();
    }

    public void actionPerformed(ActionEvent e) {
        Window[] windows = Window.getWindows();
        JDialog wanted = null;
        boolean closed = false;
        for (int i = 0; i < windows.length; i++) {
            if (!windows[i].isShowing() || !(windows[i] instanceof JDialog))
                continue;
            JDialog dialog = (JDialog)windows[i];
            JOptionPane box = (JOptionPane)find(dialog.getContentPane(), JOptionPane.class);
            if (box != null) {
                messages.add(box.getMessage());
                if (box.getWantsInput() && !inputs.isEmpty())
                    box.setInputValue(inputs.remove(0));
                dialog.dispose();
                closed = true;
            } else if (dialogClass.isInstance(dialog)) {
                wanted = dialog;
            }
        }
        if (!closed && wanted != null) {
            try {
                if (phase++ > 50)
                    throw new IllegalStateException("the dialog is still open after its steps");
                step.run(wanted);
            } catch (Exception ex) {
                ex.printStackTrace();
                wanted.setVisible(false);
            }
        }
    }
}
