/*
 * Unchecked, with no fields or message of its own, so it can be thrown without declaring it.
 */
package com.jp.protection.pub;

public class LicenseOutdatedException extends RuntimeException {
}
