/*
 * Holds one progress step. Its title and description are fixed at construction, while its state,
 * active flag and label change later. Each setter reports its change to the registered listeners
 * through a PropertyChangeSupport, under the property names "state", "active" and "label", with
 * the old and new values.
 */
package dev.gui.wizard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** One step shown by a ProgressWizardPane: a title, a description, a state (1 pending, 2 running, 3 done, 4 failed) and an optional label. */
public class ProgressOperation
{
  public ProgressOperation(String title, String description)
  {
    fTitle = title;
    fDescription = description;
  }

  public String getTitle()
  {
    return fTitle;
  }

  public String getDescription()
  {
    return fDescription;
  }

  public int getState()
  {
    return fState;
  }

  public void setState(int state)
  {
    int old = fState;
    fState = state;
    // PropertyChangeSupport fires nothing when the old and new values are equal, so setting the
    // same state twice notifies no listener.
    fSupport.firePropertyChange("state", old, state);
  }

  public boolean isActive()
  {
    return fActive;
  }

  public void setActive(boolean active)
  {
    boolean old = fActive;
    fActive = active;
    fSupport.firePropertyChange("active", old, active);
  }

  public String getLabel()
  {
    return fLabel;
  }

  public void setLabel(String label)
  {
    String old = fLabel;
    fLabel = label;
    fSupport.firePropertyChange("label", old, label);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    fSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    fSupport.removePropertyChangeListener(listener);
  }

  protected String fTitle;
  protected String fDescription;
  /**
   * A new operation starts pending (1) and active.
   */
  protected int fState = 1;
  protected boolean fActive = true;
  protected String fLabel;
  protected PropertyChangeSupport fSupport = new PropertyChangeSupport(this);
}
