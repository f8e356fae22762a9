package dev;

import freemarker.template.ObjectWrapper;
import freemarker.template.TemplateHashModel;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

/**
 * A FreeMarker hash over a bean of one class: its properties read through BeanAccess
 */
public class BeanTemplateModel implements TemplateHashModel {
    protected BeanAccess access;
    protected Object instance;

    public BeanTemplateModel(Class beanClass) {
        this(beanClass, null);
    }

    /**
     * @param context handed to the bean class's property accessors
     */
    public BeanTemplateModel(Class beanClass, Object context) {
        access = BeanAccessRegistry.getInstance().getAccess(beanClass, context);
    }

    public void setInstance(Object instance) {
        this.instance = instance;
    }

    public TemplateModel get(String key) throws TemplateModelException {
        Object value = access.getValue(instance, key);
        return value == null ? null : ObjectWrapper.DEFAULT_WRAPPER.wrap(value);
    }

    public boolean isEmpty() {
        return instance == null;
    }
}
