/*
 * Adds a property name, a column class, an alignment and an editable flag to a Swing table column
 * as plain fields that callers set. Visibility is not stored but read from the maximum width.
 */
package dev.gui.table;

import javax.swing.table.TableColumn;

public class TableColumnEx extends TableColumn {
	protected String propertyName;
	protected Class columnClass;
	/**
	 * Stays -1 until setAlignment is called.
	 */
	protected int alignment = -1;
	protected boolean editable = true;

	public TableColumnEx(int modelIndex) {
		super(modelIndex);
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setHeaderText(String text) {
		setHeaderValue(text);
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public Class getColumnClass() {
		return columnClass;
	}

	public void setColumnClass(Class columnClass) {
		this.columnClass = columnClass;
	}

	/**
	 * Returns false once the maximum width is set to 0, so a zero-width column counts as hidden.
	 */
	public boolean isVisible() {
		return getMaxWidth() > 0;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}
}
