/*
 * Adapts a list of beans to a Swing table, with each row one bean and each column a TableColumnEx
 * found by its model index, naming the property it shows. Values are read through the BeanAccess
 * that BeanAccessRegistry gives for the bean class and owner. Editability and writes instead look
 * up the property's descriptor on the row bean's own class and call its setter by reflection. Each
 * list passed to setRows is wrapped in a BoundList, and the table is told that all its data
 * changed.
 */
package dev.gui.table;

import dev.BeanAccess;
import dev.BeanAccessRegistry;
import dev.util.collections.BoundList;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/** A table model whose rows are beans and whose columns read the bean properties they name. */
public class BeanTableModel extends AbstractTableModel {
	protected TableColumnEx[] columns;
	protected Class beanClass;
	protected Object owner;
	protected BoundList rows;

	public BeanTableModel(TableColumnEx[] columns, Class beanClass) {
		this(columns, beanClass, null);
	}

	public BeanTableModel(TableColumnEx[] columns, Class beanClass, Object owner) {
		this(columns, beanClass, null, owner);
	}

	public BeanTableModel(TableColumnEx[] columns, Class beanClass, List rows, Object owner) {
		this.columns = columns;
		this.beanClass = beanClass;
		this.owner = owner;
		// A null list becomes an empty one, so the row count starts at 0.
		setRows(rows != null ? rows : new ArrayList());
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List list) {
		rows = new BoundList(list);
		fireTableDataChanged();
	}

	protected TableColumnEx getColumn(int modelIndex) {
		// Matches on the model index, not on the array position; null when no column has that
		// index.
		for (int i = 0; i < columns.length; i++)
			if (columns[i].getModelIndex() == modelIndex)
				return columns[i];
		return null;
	}

	protected PropertyDescriptor getDescriptor(Object bean, int column) {
		TableColumnEx col = getColumn(column);
		// Null when there is no bean, no column, or no property name, which makes the cell
		// read-only.
		if (bean == null || col == null || col.getPropertyName() == null)
			return null;
		try {
			return BeanAccess.getDescriptor(bean.getClass(), col.getPropertyName());
		} catch (Exception e) {
			// A failed lookup is printed and treated as no property.
			e.printStackTrace();
		}
		return null;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		int count = 0;
		for (int i = 0; i < columns.length; i++)
			count = Math.max(count, columns[i].getModelIndex() + 1);
		return count;
	}

	public String getColumnName(int column) {
		TableColumnEx col = getColumn(column);
		return col != null && col.getHeaderValue() != null ? col.getHeaderValue().toString() : "";
	}

	public Class getColumnClass(int column) {
		TableColumnEx col = getColumn(column);
		return col != null && col.getColumnClass() != null ? col.getColumnClass() : Object.class;
	}

	public boolean isCellEditable(int row, int column) {
		PropertyDescriptor pd = getDescriptor(rows.get(row), column);
		// A non-null descriptor means getColumn found a column, so this call cannot return null.
		return pd != null && pd.getWriteMethod() != null && getColumn(column).isEditable();
	}

	public Object getValueAt(int row, int column) {
		TableColumnEx col = getColumn(column);
		if (col == null || col.getPropertyName() == null)
			return null;
		return BeanAccessRegistry.getInstance().getAccess(beanClass, owner).getValue(rows.get(row), col.getPropertyName());
	}

	public void setValueAt(Object value, int row, int column) {
		Object bean = rows.get(row);
		PropertyDescriptor pd = getDescriptor(bean, column);
		if (pd == null || pd.getWriteMethod() == null)
			return;
		try {
			pd.getWriteMethod().invoke(bean, new Object[] { value });
			// Only the edited row is repainted. If the setter throws, the exception is printed and
			// no update fires.
			fireTableRowsUpdated(row, row);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
