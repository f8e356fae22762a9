package com.jp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.Properties;

import org.junit.Test;

public class PropertyStoreTest {

    @Test
    public void sectionValueAndIndexedEntries() {
        PropertyStore store = new PropertyStore(new Properties());
        store.setSection("feature");
        store.setValue(2);
        store.setIndex(0);
        store.store("name", "alpha");
        store.setIndex(1);
        store.store("name", "beta");

        assertEquals(2, store.getValue());
        assertEquals("beta", store.lookup("name"));
        assertEquals("none", store.lookupOr("other", "none"));
        store.setIndex(0);
        assertEquals("alpha", store.lookup("name"));
        Collection keys = store.keysWithPrefix();
        assertEquals(1, keys.size());
        assertTrue(keys.contains(store.qualify("name")));
    }

    // The separators in the keys and the default of getValue() are hidden (""): index 1's prefix
    // also takes index 10's keys, and a section without a stored value cannot be read.
    @Test
    public void hiddenSeparatorsAndDefault() {
        PropertyStore store = new PropertyStore(new Properties());
        store.setSection("feature");
        store.setIndex(10);
        store.store("name", "gamma");
        store.setIndex(1);
        store.store("name", "beta");

        assertEquals(2, store.keysWithPrefix().size());
        try {
            store.getValue();
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
