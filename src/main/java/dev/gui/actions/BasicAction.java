package dev.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Base action. Its static counters are flow guards: they keep their defaults (0)
 */
public class BasicAction extends AbstractAction {
    /** stands for a separator in a list of actions */
    public static final BasicAction SEPARATOR = new BasicAction();

    public static int counter;
    public static int skipRest;
    public static int guardCounter;
    public static int integrityCounter;
    public static int loopGuard;
    public static int mode;

    public void actionPerformed(ActionEvent e) {
    }
}
