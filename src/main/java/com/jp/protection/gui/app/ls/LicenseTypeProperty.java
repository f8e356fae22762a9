/*
 * Read-only property accessor that turns a license entry's license type into its display name with
 * LicenseImpl.getLicenseTypeName; setValue and setContext are ignored.
 */
package com.jp.protection.gui.app.ls;

import com.jp.protection.pub.LicenseImpl;
import com.jp.protection.pub.pro.ls.LicenseStorage;

import dev.PropertyAccessor;

import java.beans.PropertyDescriptor;

public class LicenseTypeProperty implements PropertyAccessor {
	public Object getValue(Object bean) {
		return LicenseImpl.getLicenseTypeName(((LicenseStorage.LicenseEntry) bean).getLicenseType());
	}

	public void setValue(Object bean, Object value) {
	}

	public void setContext(Object aBean, PropertyDescriptor aDescriptor) {
	}
}
