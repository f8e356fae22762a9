package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridPreferences;

import javax.swing.JPanel;

/** A page of a grid's settings: loads from and saves into the grid's preferences. */
public abstract class BaseGridPanel extends JPanel
{
	protected GridPanelOwner owner;
	protected GridPreferences preferences;
	protected Object dialogSettings;

	public void setup(GridPanelOwner owner, GridPreferences preferences, Object dialogSettings)
	{
		this.owner = owner;
		this.preferences = preferences;
		this.dialogSettings = dialogSettings;
	}

	public abstract void reload();

	public abstract void saveData();

	public abstract void clearData();

	public abstract boolean isChangeAllowed();
}
