package dev.kit.appshell;

import com.jp.protection.gui.app.BasicProductsScreen;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;

// The admin application's main window; main opens it on a products storage file (created when missing).
public class AppFrame extends JFrame {

	static final long serialVersionUID = 1L;

	protected static AppFrame application;

	public AppFrame(String displayName) {
		super(displayName);
		application = this;
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
	}

	public static AppFrame getApplication() {
		return application;
	}

	public String getDisplayName() {
		return getTitle();
	}

	public static void main(String[] args) {
		File file = new File(args.length > 0 ? args[0] : "products.storage");
		AppFrame frame = new AppFrame(file.getName());
		BasicProductsScreen screen = new BasicProductsScreen();
		frame.getContentPane().add(screen, BorderLayout.CENTER);
		if (!screen.openStorage(file)) {
			System.exit(1);
		}
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
