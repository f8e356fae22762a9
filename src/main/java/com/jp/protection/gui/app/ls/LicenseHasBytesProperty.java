/*
 * Read-only property accessor that reports, as Boolean.TRUE or Boolean.FALSE, whether a license
 * entry's license bytes are non-null; setValue and setContext do nothing.
 */
package com.jp.protection.gui.app.ls;

import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

public class LicenseHasBytesProperty implements PropertyAccessor {
	public Object getValue(Object bean) {
		return ((LicenseStorage.LicenseEntry) bean).getLicenseBytes() != null ? Boolean.TRUE : Boolean.FALSE;
	}

	public void setValue(Object bean, Object value) {
	}

	public void setContext(Object aBean, PropertyDescriptor aDescriptor) {
	}
}
