/*
 * Reads one named property of a bean, through a PropertyAccessor class registered with the
 * BeanAccessRegistry singleton when there is one, else through the bean's getter found by
 * JavaBeans introspection. The bean class and context are fixed at construction, and every read
 * goes through getValue.
 */
package dev;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;

/**
 * Reads the properties of beans of one class: through a registered PropertyAccessor, else the getter
 */
public class BeanAccess {
    protected Class beanClass;
    protected Object context;

    public BeanAccess(Class beanClass, Object context) {
        this.beanClass = beanClass;
        this.context = context;
    }

    public Object getValue(Object bean, String property) {
        try {
            // A null bean falls back to the configured class, so a registered accessor is still
            // found and handed a null bean.
            Class cls = bean != null ? bean.getClass() : beanClass;
            PropertyDescriptor pd = getDescriptor(cls, property);
            // A fresh accessor instance is made and given the context and descriptor on every
            // read, so accessors keep no state between calls.
            Class accessorClass = BeanAccessRegistry.getInstance().findAccessor(cls, property);
            if (accessorClass != null) {
                PropertyAccessor accessor = (PropertyAccessor) accessorClass.newInstance();
                accessor.setContext(context, pd);
                return accessor.getValue(bean);
            }
            // Without a bean, a descriptor or a getter there is nothing to invoke, so the result
            // is null.
            if (bean == null || pd == null || pd.getReadMethod() == null)
                return null;
            return pd.getReadMethod().invoke(bean, new Object[0]);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Does a linear search of the introspected descriptors by exact, case-sensitive name, and
     * returns null for an unknown name.
     */
    public static PropertyDescriptor getDescriptor(Class cls, String property) throws IntrospectionException {
        BeanInfo info = Introspector.getBeanInfo(cls);
        PropertyDescriptor[] pds = info.getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {
            if (pds[i].getName().equals(property))
                return pds[i];
        }
        return null;
    }
}
