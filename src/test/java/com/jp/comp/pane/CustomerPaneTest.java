/*
 * Tests that the customer pane writes back each of nine customer fields unchanged after loading
 * them, and that validation refuses an empty first name by showing a message box and recording the
 * first-name field as the invalid component.
 */
package com.jp.comp.pane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.jp.protection.gui.dialogs.MessageBoxes;

import dev.Customer;

import org.junit.Test;

public class CustomerPaneTest
{
  CustomerPane pane = new CustomerPane();
  boolean valid = true;

  @Test
  public void savesWhatItLoads()
  {
    Customer c = new Customer();
    c.setFirstName("Ann");
    c.setLastName("Lee");
    c.setTitle("Dr");
    c.setCompany("Acme");
    c.setPhone("555");
    c.setEmail("ann@acme.test");
    c.setAddress("1 Main St");
    c.setCity("Springfield");
    c.setZip("12345");
    pane.loadCustomer(c);
    Customer saved = new Customer();
    pane.saveCustomer(saved);
    // Joining all nine fields into one string shows every mismatch in a single failure message.
    assertEquals("Ann Lee Dr Acme 555 ann@acme.test 1 Main St Springfield 12345",
        saved.getFirstName() + " " + saved.getLastName() + " " + saved.getTitle() + " " + saved.getCompany() + " "
        + saved.getPhone() + " " + saved.getEmail() + " " + saved.getAddress() + " " + saved.getCity() + " " + saved.getZip());
  }

  @Test
  public void emptyFirstNameIsRefused() throws Exception
  {
    Customer c = new Customer();
    c.setLastName("Lee");
    pane.loadCustomer(c);
    // validateInput shows a message box, so it runs on its own thread while the test thread waits
    // for that box through MessageBoxes.next, then waits up to five seconds for the result.
    Thread t = new Thread()
    {
      public void run()
      {
        valid = pane.validateInput();
      }
    };
    t.start();
    assertNotNull(MessageBoxes.next());
    t.join(5000);
    assertFalse(valid);
    assertEquals(pane.edtFirstName, pane.fInvalidComponent);
  }
}
