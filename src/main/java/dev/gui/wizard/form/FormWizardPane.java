package dev.gui.wizard.form;

import dev.gui.wizard.WizardPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/** A wizard pane holding a form: the values of its named fields are its custom values. */
public abstract class FormWizardPane extends WizardPane
{
  static final long serialVersionUID = 1L;

  public FormWizardPane()
  {
    super(new GridBagLayout());
  }

  // The form's check; subclasses with required fields override it.
  public boolean isFormValid()
  {
    return true;
  }

  public boolean allowsFinish()
  {
    return isFormValid();
  }

  // Field name to value: text for text fields, Boolean for buttons, the selected item for combo boxes.
  public Map getCustomValues()
  {
    Map values = new HashMap();
    collectValues(this, values);
    return values;
  }

  protected void collectValues(Container parent, Map values)
  {
    for (int i = 0; i < parent.getComponentCount(); i++)
    {
      Component c = parent.getComponent(i);
      String name = c.getName();
      if (name != null && c instanceof JTextComponent)
        values.put(name, ((JTextComponent)c).getText());
      else if (name != null && c instanceof AbstractButton)
        values.put(name, Boolean.valueOf(((AbstractButton)c).isSelected()));
      else if (name != null && c instanceof JComboBox)
        values.put(name, ((JComboBox)c).getSelectedItem());
      else if (c instanceof Container)
        collectValues((Container)c, values);
    }
  }
}
