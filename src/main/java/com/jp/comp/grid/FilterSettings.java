package com.jp.comp.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The filter definitions of a grid and whether it uses them in the default or the alternate mode. */
public class FilterSettings
{
	protected List filters = new ArrayList();
	protected boolean defaultMode = true;

	public Collection getFilters()
	{
		return filters;
	}

	public void setFilters(List filters)
	{
		this.filters = filters;
	}

	public boolean isDefaultMode()
	{
		return defaultMode;
	}

	public void setDefaultMode(boolean defaultMode)
	{
		this.defaultMode = defaultMode;
	}
}
