/*
 * Accepts a password for writing only when the screen's digest of the entered characters equals,
 * element by element, the stored write-password digest.
 */
package com.jp.protection.gui.app;

import dev.gui.pane.PasswordValidator;

import java.util.Arrays;

class WritePasswordChecker implements PasswordValidator {

    private final BasicProductsScreen screen;
 
    WritePasswordChecker(BasicProductsScreen screen) {
        super();
        this.screen = screen;
    }

    public boolean isValid(char[] password) {
		return Arrays.equals(screen.fProductsStorage.getWritePasswordDigest(), screen.digestPassword(password));
	}
    
}
