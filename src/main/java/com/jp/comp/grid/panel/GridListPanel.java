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
	private final GridPanelOwner gridModel;
	private static final String actionKey = "".intern();

	public GridListPanel(GridPanelOwner gridModel)
	{
		this.gridModel = gridModel;
		getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getSelectionModel().addListSelectionListener(new SelectionHandler(this));
		setCellRenderer(new RowRenderer(this, gridModel));
		addMouseListener(new ListMouseHandler(this, gridModel));
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
			actionKey);
		getActionMap().put(actionKey, new ActivateAction(this));
		new ListLinker(this, this, gridModel);
	}

	protected void reset()
	{

	}

	public void setItems(List items)
	{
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
				int idx1 = indices[0];
				if (idx1 >= model.getSize())
					idx1 = model.getSize() - 1;
				setSelectedIndex(idx1);
			}
		}
	}

	public GridItem[] getItems()
	{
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
		getOwner(GridListPanel gridlistpanel)
	{
		return gridlistpanel.gridModel;
	}
}
