package dev.util;

import java.awt.Component;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

/**
 * Shares items (e.g. a selection) between the components of one window
 */
public class Infobus {
    private static Map buses = new WeakHashMap();

    protected List items = new ArrayList();

    /**
     * @return the bus of the window the component is in, or null when it is in none
     */
    public static synchronized Infobus find(Component c) {
        Window w = c instanceof Window ? (Window) c : SwingUtilities.getWindowAncestor(c);
        if (w == null)
            return null;
        Infobus bus = (Infobus) buses.get(w);
        if (bus == null) {
            bus = new Infobus();
            buses.put(w, bus);
        }
        return bus;
    }

    public synchronized void addItem(Object owner, Object item) {
        if (!items.contains(item))
            items.add(item);
    }

    public synchronized void removeItem(Object owner, Object item) {
        items.remove(item);
    }

    // Nothing in the application listens on a bus yet
    public void fireItemChanged(Object owner, Object item) {
    }
}
