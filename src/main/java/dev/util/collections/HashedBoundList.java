package dev.util.collections;

/**
 * A bound list whose elements are also found by their key (their text)
 */
public class HashedBoundList extends BoundList {
    public Object get(Object key) {
        for (int i = 0; i < size(); i++) {
            Object o = get(i);
            if (o != null && String.valueOf(o).equals(key))
                return o;
        }
        return null;
    }
}
