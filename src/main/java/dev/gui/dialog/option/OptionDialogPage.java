/*
 * Base panel for one page of an option dialog. Subclasses can override its lifecycle and
 * validation hooks, which by default allow everything and do nothing. A link can move focus to a
 * named component inside the page through restoreFocus and findComponent. getTexts walks the
 * visible component tree with collectTexts, hands each container to the type-specific collectText
 * overload, and then recurses into its children.
 */
package dev.gui.dialog.option;

import dev.UrlUtils;
import dev.gui.ComponentHighlighter;
import dev.gui.TreeNodeIterator;
import dev.util.StringUtils;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;

public class OptionDialogPage extends JPanel {

	static final long serialVersionUID = 5957109866991877619L;

	public static boolean flag;

	/**
	 * Name of the query parameter whose value is the name of the component that restoreFocus
	 * should focus.
	 */
	private static final String focusKey;

	static {
		// XOR-decoded string constant
		char[] chars = "".toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 96;
				break;
			case 1:
				key = 122;
				break;
			case 2:
				key = 40;
				break;
			case 3:
				key = 85;
				break;
			default:
				key = 51;
				break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		focusKey = new String(chars).intern();
	}

	public boolean isInputValid() {
		return true;
	}

	public void onShow() {
	}

	public boolean canApply() {
		return true;
	}

	public void onHide() {
	}

	public boolean canClose() {
		return true;
	}

	public void onValueChanged(Object value) {
	}

	public void onValueReset(Object value) {
	}

	/**
	 * Returns null while the page is not in a window, or when its window is not an OptionDialog.
	 */
	public OptionDialog getDialog() {
		Window window = SwingUtilities.getWindowAncestor(this);
		return window instanceof OptionDialog ? (OptionDialog)window : null;
	}

	/**
	 * The && means restoreFocus only runs once the keys match. Because it always returns true, the
	 * result depends on the key alone, and focusing is a side effect of a match.
	 */
	protected boolean matchesItem(OptionItem item, URL link) {
		return item.getKey().equals(OptionItem.keyFromUrl(link)) && restoreFocus(UrlUtils.getQueryParams(link));
	}

	/**
	 * Depth-first search by component name: the parent itself wins, otherwise children are
	 * searched in order until the first match. Returns null when nothing matches; name must not be
	 * null.
	 */
	protected Component findComponent(String name, Container parent) {
		Component component = name.equals(parent.getName()) ? parent : null;
		for (int i = 0; component == null && i < parent.getComponentCount(); i++) {
			Component child = parent.getComponent(i);
			// Only children that are Containers are searched, so a plain AWT leaf component can
			// never be found.
			if (child instanceof Container) {
				component = findComponent(name, (Container)child);
			}
			if (flag) {
				break;
			}
		}
		return component;
	}

	/**
	 * Does nothing when the parameter is absent or no component has that name. A found component
	 * must be a JComponent, or the cast throws ClassCastException.
	 */
	protected boolean restoreFocus(HashMap params) {
		String focusName = (String)params.get(focusKey);
		if (focusName != null) {
			Component component = findComponent(focusName, this);
			if (component != null) {
				component.requestFocus();
				ComponentHighlighter highlighter = new ComponentHighlighter((JComponent)component);
				highlighter.highlight();
			}
		}
		return true;
	}

	/**
	 * Texts appear in traversal order, a parent's own texts before its children's, and duplicates
	 * are kept.
	 */
	public String[] getTexts() {
		List list = new ArrayList();
		collectTexts(list, this);
		return (String[])list.toArray(new String[list.size()]);
	}

	/**
	 * This overload does not check the label's own visibility; collectTexts does that before
	 * calling it.
	 */
	protected void collectText(List list, JLabel label) {
		String text = label.getText();
		if (!StringUtils.isBlank(text)) {
			list.add(text);
		}
	}

	protected void collectText(List list, JTextComponent component) {
		if (component.isVisible()) {
			String text = component.getText();
			if (!StringUtils.isBlank(text)) {
				list.add(text);
			}
		}
	}

	protected void collectText(List list, AbstractButton button) {
		if (button.isVisible()) {
			String text = button.getText();
			if (!StringUtils.isBlank(text)) {
				list.add(text);
			}
		}
	}

	/**
	 * Adds the toString of each non-null element, skipping blank results; the combo box overload
	 * below works the same way.
	 */
	protected void collectText(List list, JList component) {
		if (component.isVisible()) {
			ListModel model = component.getModel();
			for (int i = 0; i < model.getSize(); i++) {
				Object element = model.getElementAt(i);
				if (element != null) {
					String text = element.toString();
					if (!StringUtils.isBlank(text)) {
						list.add(text);
					}
				}
				if (flag) {
					break;
				}
			}
		}
	}

	protected void collectText(List list, JComboBox component) {
		if (component.isVisible()) {
			ListModel model = component.getModel();
			for (int i = 0; i < model.getSize(); i++) {
				Object element = model.getElementAt(i);
				if (element != null) {
					String text = element.toString();
					if (!StringUtils.isBlank(text)) {
						list.add(text);
					}
				}
				if (flag) {
					break;
				}
			}
		}
	}

	/**
	 * Columns are visited in view order and mapped to model indexes, so columns removed from the
	 * column model are skipped. Each column's cells come first, then its header. For example, with
	 * two columns and three rows: three cells, header, three cells, header.
	 */
	protected void collectText(List list, JTable component) {
		if (component.isVisible()) {
			TableModel model = component.getModel();
			for (int i = 0; i < component.getColumnModel().getColumnCount(); i++) {
				int columnIndex = component.getColumnModel().getColumn(i).getModelIndex();
				for (int j = 0; j < model.getRowCount(); j++) {
					Object element = model.getValueAt(j, columnIndex);
					if (element != null) {
						String text = element.toString();
						if (!StringUtils.isBlank(text)) {
							list.add(text);
						}
					}
					if (flag) {
						break;
					}
				}
				String text = model.getColumnName(columnIndex);
				if (!StringUtils.isBlank(text)) {
					list.add(text);
				}
				if (flag) {
					break;
				}
			}
		}
	}

	/**
	 * The iterator is reset before walking the tree. Only DefaultMutableTreeNode user objects
	 * contribute; other node types add nothing.
	 */
	protected void collectText(List list, JTree component) {
		if (component.isVisible()) {
			TreeNodeIterator iterator = new TreeNodeIterator(component.getModel());
			iterator.reset();
			while (iterator.hasNext()) {
				Object item = iterator.next();
				if (item instanceof DefaultMutableTreeNode) {
					Object userObject = ((DefaultMutableTreeNode)item).getUserObject();
					if (userObject != null) {
						String text = userObject.toString();
						if (!StringUtils.isBlank(text)) {
							list.add(text);
						}
					}
				}
				if (flag) {
					break;
				}
			}
		}
	}

	/**
	 * No visibility check here; the provider decides which labels it reports.
	 */
	protected void collectText(List list, TextProvider textProvider) {
		String texts[] = textProvider.getLabels();
		for (int i = 0; i < texts.length; i++) {
			if (!StringUtils.isBlank(texts[i])) {
				list.add(texts[i]);
			}
			if (flag) {
				break;
			}
		}
	}

	/**
	 * An invisible container is skipped together with its whole subtree.
	 */
	protected void collectTexts(List list, Container parent) {
		if (parent.isVisible()) {
			// Only the first matching type handles the container's own text. For example, a JLabel
			// that also implements TextProvider is read only as a label.
			ownText: {
				if (parent instanceof JTextComponent) {
					collectText(list, (JTextComponent)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof JLabel) {
					collectText(list, (JLabel)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof AbstractButton) {
					collectText(list, (AbstractButton)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof JList) {
					collectText(list, (JList)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof JComboBox) {
					collectText(list, (JComboBox)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof JTable) {
					collectText(list, (JTable)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof JTree) {
					collectText(list, (JTree)parent);
					if (!flag) {
						break ownText;
					}
				}
				if (parent instanceof TextProvider) {
					collectText(list, (TextProvider)parent);
				}
			}
			// Children are visited whether or not the container's own text was collected.
			for (int i = 0; i < parent.getComponentCount(); i++) {
				Component component = parent.getComponent(i);
				if (component instanceof Container) {
					collectTexts(list, (Container)component);
				}
				if (flag) {
					break;
				}
			}
		}
	}
}
