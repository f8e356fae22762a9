/*
 * A JList of grid items that allows several selected ranges and hands rendering, selection, mouse
 * and Enter-key handling to helper objects, each given this list and the owner. setItems replaces
 * the whole model and keeps the selection near where it was. getItems and getSelectedItems cast
 * every entry to GridItem.
 */
package com.jp.comp.grid.panel;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

import com.jp.comp.grid.GridItem;

class GridListPanel extends JList
{
	/**
	 * Shared with the renderer, mouse handler and linker, and read by helpers through the static
	 * getOwner.
	 */
	private final GridPanelOwner owner;
	private static final String actionKey = "".intern();

	public GridListPanel(GridPanelOwner owner)
	{
		this.owner = owner;
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getSelectionModel().addListSelectionListener(new SelectionHandler(this));
		setCellRenderer(new RowRenderer(this, owner));
		addMouseListener(new ListMouseHandler(this, owner));
		// Bound in the ancestor-of-focused map, so Enter fires whenever focus is in this list; the
		// key string links it to ActivateAction in the action map.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			actionKey);
		getActionMap().put(actionKey, new ActivateAction(this));
		new ListLinker(this, this, owner);
	}

	protected void reset()
	{

	}

	public void setItems(List items)
	{
		// Read before setModel, because replacing the model drops the selection.
		int[] indices = getSelectedIndices();
		DefaultListModel model = new DefaultListModel();
		for (int i = 0; i < items.size(); i++)
		{
			model.addElement(items.get(i));
		}
		setModel(model);
		if (items.size() > 0)
		{
			if (indices.length == 0)
				setSelectedIndex(0);
			else
			{
				// Keeps the first selected index, clamped to the new size: index 7 with 5 new
				// items selects 4.
				int index = indices[0];
				if (index >= model.getSize())
					index = model.getSize() - 1;
				setSelectedIndex(index);
			}
		}
	}

	public GridItem[] getItems()
	{
		// The cast needs the DefaultListModel that setItems installs, so setItems must have run
		// first.
		GridItem[] items = new GridItem[((DefaultListModel)getModel()).size()];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = (GridItem)((DefaultListModel)getModel()).get(i);
		}
		return items;
	}

	public GridItem[] getSelectedItems()
	{
		GridItem[] items = new GridItem[getSelectedValues().length];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = (GridItem)getSelectedValues()[i];
		}
		return items;
	}

	static com.jp.comp.grid.panel.GridPanelOwner
		getOwner(GridListPanel list)
	{
		return list.owner;
	}
}
