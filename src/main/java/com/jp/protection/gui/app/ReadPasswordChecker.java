package com.jp.protection.gui.app;

import dev.gui.pane.PasswordVerifier;

import java.util.Arrays;

class ReadPasswordChecker implements PasswordVerifier {

    private final BasicProductsScreen screen;
 
    ReadPasswordChecker(BasicProductsScreen screen) {
        super();
        this.screen = screen;
    }

    public boolean verify(char[] password) {
		return Arrays.equals(screen.fProductsStorage.getReadPassword().toCharArray(), password);
	}
}
