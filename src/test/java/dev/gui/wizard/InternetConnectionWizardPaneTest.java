/*
 * Tests a wizard pane that chooses between a direct connection and an HTTP proxy. Choosing the
 * proxy enables the host and port fields, and validation accepts proxy settings only when both are
 * filled. Settings are written to and loaded from a Preferences node, here a map-backed node kept
 * in memory so the test can inspect what was written.
 */
package dev.gui.wizard;

import static org.junit.Assert.*;

import dev.gui.GuiTestSupport;

import java.util.HashMap;
import java.util.Map;
import java.util.prefs.AbstractPreferences;

import org.junit.After;
import org.junit.Test;

public class InternetConnectionWizardPaneTest
{
  /**
   * A null parent and an empty name make this a root node for AbstractPreferences; values live
   * only in the map, with no children and no backing store.
   */
  static class MemoryPreferences extends AbstractPreferences
  {
    final Map values = new HashMap();

    MemoryPreferences()
    {
      super(null, "");
    }

    protected void putSpi(String key, String value)
    {
      values.put(key, value);
    }

    protected String getSpi(String key)
    {
      return (String)values.get(key);
    }

    protected void removeSpi(String key)
    {
      values.remove(key);
    }

    protected void removeNodeSpi()
    {
    }

    protected String[] keysSpi()
    {
      return (String[])values.keySet().toArray(new String[0]);
    }

    protected String[] childrenNamesSpi()
    {
      return new String[0];
    }

    protected AbstractPreferences childSpi(String name)
    {
      return null;
    }

    protected void syncSpi()
    {
    }

    protected void flushSpi()
    {
    }
  }

  @After
  public void tearDown()
  {
    GuiTestSupport.disposeAll();
  }

  @Test
  public void aProxyNeedsAHostAndAPort() throws Exception
  {
    InternetConnectionWizardPane pane = new InternetConnectionWizardPane();
    assertTrue("a direct connection needs nothing", pane.validateProxySettings());
    pane.rbtnProxy.doClick();
    assertTrue(pane.edtHttpProxyHost.isEnabled());
    pane.edtHttpProxyPort.setText("3128");
    // The two failing checks below each bring up one modal dialog that would block this thread,
    // and the closer thread disposes both. It is joined before the valid check, which shows none.
    Thread closer = GuiTestSupport.closeDialogs(2);
    assertFalse("no host", pane.validateProxySettings());
    pane.edtHttpProxyHost.setText("proxy.local");
    pane.edtHttpProxyPort.setText("");
    assertFalse("no port", pane.validateProxySettings());
    closer.join(5000);
    pane.edtHttpProxyPort.setText("3128");
    assertTrue(pane.validateProxySettings());
    pane.rbtnDirect.doClick();
    assertFalse(pane.edtHttpProxyHost.isEnabled());
  }

  @Test
  public void settingsLoadFromPreferences()
  {
    InternetConnectionWizardPane pane = new InternetConnectionWizardPane();
    MemoryPreferences prefs = new MemoryPreferences();
    pane.setPreferences(prefs);
    // setPreference writes through to the attached node, and passing null later removes the key,
    // which leaves the map empty.
    pane.setPreference(InternetConnectionWizardPane.useProxyKey, "true");
    pane.loadFromPreferences();
    assertTrue(pane.rbtnProxy.isSelected());
    assertTrue(pane.edtHttpProxyPort.isEnabled());
    pane.setPreference(InternetConnectionWizardPane.useProxyKey, null);
    assertTrue(prefs.values.isEmpty());
    // A fresh pane reading the emptied node falls back to a direct connection with an empty host.
    InternetConnectionWizardPane other = new InternetConnectionWizardPane();
    other.setPreferences(prefs);
    other.loadFromPreferences();
    assertTrue(other.rbtnDirect.isSelected());
    assertEquals("", other.edtHttpProxyHost.getText());
  }
}
