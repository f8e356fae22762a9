package com.jp.comp.grid.panel;

import com.jp.comp.grid.GridItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Links a list to a target: activated items of the list move to the end of the target. */
class ListLinker
{
	private final GridListPanel source;
	private final GridListPanel target;

	ListLinker(GridListPanel source, GridListPanel target, GridPanelOwner owner)
	{
		this.source = source;
		this.target = target;
		source.putClientProperty(ListLinker.class, this);
	}

	void moveSelected()
	{
		List moved = Arrays.asList(source.getSelectedItems());
		List rest = new ArrayList(Arrays.asList(source.getItems()));
		rest.removeAll(moved);
		if (source != target)
		{
			source.setItems(rest);
			rest = new ArrayList(Arrays.asList(target.getItems()));
		}
		rest.addAll(moved);
		target.setItems(rest);
	}
}
