/*
 * Wraps another list and forwards reads, writes, inserts and removals by index to it, so changes
 * made through the wrapper or through the contained list are seen by both. AbstractList builds
 * iteration, add and the other List methods on these five.
 */
package dev.util.collections;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A list bound to (working on) another list
 */
public class BoundList extends AbstractList implements java.io.Serializable {
    protected List list;

    public BoundList() {
        this(new ArrayList());
    }

    public BoundList(List list) {
        this.list = list;
    }

    public List getContainedList() {
        return list;
    }

    public Object get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    public Object set(int index, Object element) {
        return list.set(index, element);
    }

    public void add(int index, Object element) {
        list.add(index, element);
    }

    public Object remove(int index) {
        return list.remove(index);
    }
}
