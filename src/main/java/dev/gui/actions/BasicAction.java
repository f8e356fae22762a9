package dev.gui.actions;

/**
 * Shared state of the toolkit's actions
 */
public class BasicAction {
    /**
     * Stands for a separator in a list of actions
     */
    public static final Object SEPARATOR = new Object();

    public static int counter;

    public static int skipRest;

    public static int guardCounter;

    public static int integrityCounter;

    public static int loopGuard;

    public static int mode;
}
