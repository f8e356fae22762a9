/*
 * Accepts an entered password only when it matches the screen's stored read password in length and
 * in every character.
 */
package com.jp.protection.gui.app;

import dev.gui.pane.PasswordValidator;

import java.util.Arrays;

class ReadPasswordChecker implements PasswordValidator {

    private final BasicProductsScreen screen;
 
    ReadPasswordChecker(BasicProductsScreen screen) {
        super();
        this.screen = screen;
    }

    public boolean isValid(char[] password) {
		return Arrays.equals(screen.fProductsStorage.getReadPassword().toCharArray(), password);
	}
}
