/*
 * Holds a description together with the licence and customer it concerns, set once by the
 * constructor and read back through getters.
 */
package com.jp.protection.gui.app;

import com.jp.protection.pub.License;

import dev.Customer;

/** A license log message: what happened, to which license, for which customer. */
public class LicenseLogEntry {

	public static boolean debugging;

	protected String description;
	protected License license;
	protected Customer customer;

	public LicenseLogEntry(String description, License license, Customer customer) {
		this.description = description;
		this.license = license;
		this.customer = customer;
	}

	public String getDescription() {
		return description;
	}

	public License getLicense() {
		return license;
	}

	public Customer getCustomer() {
		return customer;
	}
}
