/*
 * Checks the country and state combo boxes. A country is selected by its code or by its shown
 * name, and unknown input clears the selection. The state renderer labels an entry with its code
 * and name and accepts null.
 */
package dev.gui.combo;

import static org.junit.Assert.*;

import java.util.Locale;

import org.junit.Test;

public class CountryComboboxTest
{
  @Test
  public void selectCountryByCodeOrName()
  {
    CountryCombobox combo = new CountryCombobox();
    // The list must hold exactly 237 entries, so changing the country table changes this number.
    assertEquals(237, combo.getItemCount());
    combo.selectCountry(Locale.GERMANY.getCountry());
    assertNotNull("a mapped country code selects its country", combo.getSelectedCountry());
    assertEquals(combo.countriesByCode.get("DE"), combo.getSelectedCountry());
    combo.selectCountry("no such country");
    assertNull(combo.getSelectedCountry());
    // Item 5 is a shown name, so selecting by name must land on that same entry.
    combo.selectCountry((String)combo.getItemAt(5));
    assertEquals(combo.getItemAt(5), combo.getSelectedCountry());
  }

  @Test
  public void stateListShowsCodeAndNameWithoutFailingOnTheSelectedValue()
  {
    StateCombobox combo = new StateCombobox();
    combo.setSelectedItem("NY");
    StateComboboxRenderer renderer = (StateComboboxRenderer)combo.getRenderer();
    // Index -1 is the Swing index for rendering the value in the closed combo box; rendering null
    // there must not throw.
    renderer.getListCellRendererComponent(new javax.swing.JList(), "NY", -1, false, false);
    assertTrue(renderer.getText(), renderer.getText().startsWith("NY") && renderer.getText().endsWith("New York"));
    combo.setSelectedItem(null);
    renderer.getListCellRendererComponent(new javax.swing.JList(), null, -1, false, false);
  }
}
