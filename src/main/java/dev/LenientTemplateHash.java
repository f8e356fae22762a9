package dev;

import freemarker.template.ObjectWrapper;
import freemarker.template.SimpleHash;
import freemarker.template.SimpleScalar;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

import java.util.Map;

/**
 * This template model is a bit more lenient than simple Hash. It avoids selecting null values when resolving simple names.
 */
public class LenientTemplateHash extends SimpleHash {

    protected boolean lenient = true;

    public boolean getLenient() {
        return lenient;
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public LenientTemplateHash() {
        super();
    }

    public LenientTemplateHash(Map map) {
        super(map);
    }

    public LenientTemplateHash(ObjectWrapper objectWrapper) {
        super(objectWrapper);
    }

    public LenientTemplateHash(Map map, ObjectWrapper objectWrapper) {
        super(map, objectWrapper);
    }

    /**
     * Overrides SimpleHash. A lenient hash is never reported as empty.
     *
     * @return false when lenient, otherwise the result of SimpleHash.
     */
    public boolean isEmpty() {
        return getLenient() ? false : super.isEmpty();
    }

    /**
     * Get from super map. Return an empty scalar if value is null; when lenient, catch errors and return the error value.
     *
     * @param key key to lookup
     * @return value from lookup
     * @throws TemplateModelException
     */
    public TemplateModel get(String key) throws TemplateModelException {
        try {
            TemplateModel value = super.get(key);
            return (value != null) ? value : EMPTY_VALUE;
        } catch (TemplateModelException e) {
            if (getLenient())
                return ERROR_VALUE;
            else {
                throw e;
            }
        }
    }

    /**
     * Text of the error value.
     */
    private static final String ERROR_MESSAGE = decode("".toCharArray());

    /**
     * Empty value.
     */
    protected static final SimpleScalar EMPTY_VALUE = new SimpleScalar("");

    /**
     * value displayed when peeps screwed up model.
     */
    protected static final SimpleScalar ERROR_VALUE = new SimpleScalar(ERROR_MESSAGE);

    /**
     * Restores an encoded string literal.
     */
    private static String decode(char[] chars) {
        int len = chars.length;
        for (int i = 0; i < len; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 71;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 35;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
