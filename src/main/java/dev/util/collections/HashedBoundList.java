package dev.util.collections;

import java.util.List;

/**
 * A bound list whose elements are also found by their key (their text)
 */
public class HashedBoundList extends BoundList {
    public HashedBoundList() {
    }

    public HashedBoundList(List list) {
        super(list);
    }

    public Object get(Object key) {
        for (int i = 0; i < size(); i++) {
            Object o = get(i);
            if (o != null && String.valueOf(o).equals(key))
                return o;
        }
        return null;
    }
}
