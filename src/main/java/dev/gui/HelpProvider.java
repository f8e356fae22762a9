package dev.gui;

import java.awt.event.ActionListener;

/** Opens the help for a dialog when its Help button is pressed. */
public interface HelpProvider extends ActionListener
{
}
