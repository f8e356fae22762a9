package com.jp;

/**
 * The item an InfoDialog shows: its details, its state and its agreement text.
 */
public interface DialogResult {
	public boolean isDefined();

	public boolean isValid();

	public boolean isActivated();

	public String getSource();

	public String getVersion();

	public String getExpiry();

	public String getStatus();

	public String getStatusDetail();

	public String getId();

	public String getDetail();

	public Object getValue();

	public void activate();
}
