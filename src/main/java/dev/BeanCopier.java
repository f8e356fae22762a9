/*
 * Copies the listed properties from one bean to another, reading each through BeanAccess and
 * writing it through the target's setter.
 */
package dev;

import java.beans.PropertyDescriptor;

/**
 * Copies named properties between beans of different classes
 */
public class BeanCopier {
    public static void copy(Object from, Object to, String[] properties) {
        // Reads use the source's class, so accessors registered for it apply, but writes always
        // use the target's own setter.
        BeanAccess access = BeanAccessRegistry.getInstance().getAccess(from.getClass(), null);
        for (int i = 0; i < properties.length; i++) {
            try {
                PropertyDescriptor pd = BeanAccess.getDescriptor(to.getClass(), properties[i]);
                // A property that the target cannot write is skipped without error.
                if (pd != null && pd.getWriteMethod() != null)
                    pd.getWriteMethod().invoke(to, new Object[] { access.getValue(from, properties[i]) });
            } catch (Exception e) {
                // The first failure stops the copy; properties copied before it stay set on the
                // target.
                throw new RuntimeException(e);
            }
        }
    }
}
