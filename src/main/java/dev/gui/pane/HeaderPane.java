/*
 * Draws a header strip on a white background with a one-pixel separator line along its bottom. It
 * lays out a bold title over an indented description in a two-row GridBagLayout, and both labels
 * stretch to the full width. The getters and setters pass straight through to the two labels.
 */
package dev.gui.pane;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/** A header strip: a bold title over a description, on a white ground closed by a line. */
public class HeaderPane extends JPanel
{
  static final long serialVersionUID = 1L;

  protected JLabel lblTitle = new JLabel();
  protected JLabel lblDescription = new JLabel();

  public HeaderPane()
  {
    super(new GridBagLayout());
    setBackground(Color.white);
    // Only the bottom edge gets a line, in the look and feel's separator color.
    setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")));
    // The bold font is derived from the label's current font, so its size and family follow the
    // look and feel.
    lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD));
    add(lblTitle, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), 0, 0));
    // A left inset of 15 pixels, against 5 for the title, indents the description under the title.
    add(lblDescription, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(3, 15, 5, 5), 0, 0));
  }

  public String getTitle()
  {
    return lblTitle.getText();
  }

  public void setTitle(String title)
  {
    lblTitle.setText(title);
  }

  public String getDescription()
  {
    return lblDescription.getText();
  }

  public void setDescription(String description)
  {
    lblDescription.setText(description);
  }
}
