package dev.gui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.border.Border;

/** Draws a coloured frame around a component for a moment, to show the user where it is. */
public class ComponentHighlighter implements ActionListener
{
  public ComponentHighlighter(JComponent component)
  {
    this.component = component;
  }

  public void highlight()
  {
    fSavedBorder = component.getBorder();
    component.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.red, 2), fSavedBorder));
    Timer timer = new Timer(1500, this);
    timer.setRepeats(false);
    timer.start();
  }

  public void actionPerformed(ActionEvent e)
  {
    component.setBorder(fSavedBorder);
  }

  final JComponent component;
  Border fSavedBorder;
}
