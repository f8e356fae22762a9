package com.jp.comp.grid;

/** The settings of a grid that its settings panels edit. */
public class GridPreferences
{
	protected FilterSettings filterSettings = new FilterSettings();

	public FilterSettings getFilterSettings()
	{
		return filterSettings;
	}
}
