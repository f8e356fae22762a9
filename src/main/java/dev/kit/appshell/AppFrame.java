package dev.kit.appshell;

import com.jp.protection.gui.app.BasicProductsScreen;
import com.jp.protection.gui.app.ls.LicenseStorageViewPane;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.gui.JCDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;

// The admin application's main window, one tab a screen; main opens it on a products storage file (created when missing).
public class AppFrame extends JFrame {

	static final long serialVersionUID = 1L;

	protected static AppFrame application;

	protected JTabbedPane screens = new JTabbedPane();

	public AppFrame(String displayName) {
		super(displayName);
		application = this;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().add(screens, BorderLayout.CENTER);
	}

	public static AppFrame getApplication() {
		return application;
	}

	public String getDisplayName() {
		return getTitle();
	}

	public void addScreen(String title, Component screen) {
		screens.addTab(title, screen);
	}

	// Shows the window on the storage, or gives null when the storage is refused (a wrong password, an unreadable file).
	public static AppFrame open(File file) {
		AppFrame frame = new AppFrame(file.getName());
		BasicProductsScreen screen = new BasicProductsScreen();
		frame.addScreen("Products", screen);
		if (!screen.openStorage(file) || !file.exists() && !screen.saveStorage()) {
			frame.dispose();
			return null;
		}
		// the licence files in the folder beside the products storage file
		LicenseStorageViewPane licenses = new LicenseStorageViewPane();
		licenses.setProductsStorage(screen.getProductsStorage());
		licenses.setLicenseStorage(new LicenseStorage(new File(file.getAbsoluteFile().getParentFile(), "licenses")));
		frame.addScreen("Licenses", licenses);
		try {
			licenses.getLicenseStorage().load();
		} catch (Exception ex) {
			JCDialog.showError(frame, ex.toString());
		}
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
		return frame;
	}

	public static void main(String[] args) {
		if (open(new File(args.length > 0 ? args[0] : "products.storage")) == null) {
			System.exit(1);
		}
	}
}
