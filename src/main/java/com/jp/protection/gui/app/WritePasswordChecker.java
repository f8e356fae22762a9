package com.jp.protection.gui.app;

import dev.gui.pane.PasswordVerifier;

import java.util.Arrays;

class WritePasswordChecker implements PasswordVerifier {

    private final BasicProductsScreen screen;
 
    WritePasswordChecker(BasicProductsScreen screen) {
        super();
        this.screen = screen;
    }

    public boolean verify(char[] password) {
		return Arrays.equals(screen.fProductsStorage.getWritePasswordDigest(), screen.digestPassword(password));
	}
    
}
