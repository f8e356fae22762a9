/*
 * Holds, in one shared instance, which PropertyAccessor class serves each property of each bean
 * class, and hands out BeanAccess objects that consult it on every read. Registration and lookup
 * synchronize on the instance, so both can be called from several threads.
 */
package dev;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Registers PropertyAccessor classes for (bean class, property) and gives BeanAccess objects
 */
public class BeanAccessRegistry {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static BeanAccessRegistry instance = new BeanAccessRegistry();

    /** bean class -> (property name -> accessor class) */
    protected Map accessors = new HashMap();

    public static BeanAccessRegistry getInstance() {
        return instance;
    }

    /**
     * Registering the same class and property again replaces the earlier accessor class.
     */
    public synchronized void registerProperty(Class beanClass, String property, Class accessorClass) {
        Map m = (Map) accessors.get(beanClass);
        if (m == null) {
            m = new HashMap();
            accessors.put(beanClass, m);
        }
        m.put(property, accessorClass);
    }

    /**
     * @param context handed to the accessors (see PropertyAccessor.setContext)
     */
    public BeanAccess getAccess(Class beanClass, Object context) {
        return new BeanAccess(beanClass, context);
    }

    /**
     * An entry on the exact class wins. Otherwise a superclass or interface entry for the property
     * is used, and when several match, the HashMap's iteration order decides which one is used.
     */
    synchronized Class findAccessor(Class beanClass, String property) {
        Map m = (Map) accessors.get(beanClass);
        if (m != null && m.containsKey(property))
            return (Class) m.get(property);
        for (Iterator i = accessors.keySet().iterator(); i.hasNext();) {
            Class c = (Class) i.next();
            if (c.isAssignableFrom(beanClass) && ((Map) accessors.get(c)).containsKey(property))
                return (Class) ((Map) accessors.get(c)).get(property);
        }
        return null;
    }
}
