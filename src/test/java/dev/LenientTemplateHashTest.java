/*
 * Tests a FreeMarker hash over a map. While lenient, it renders a missing key as empty output and
 * turns a failed wrap into the shared ERROR_VALUE. Once strict, the same failure is thrown as a
 * TemplateModelException.
 */
package dev;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import freemarker.template.ObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateModel;
import freemarker.template.TemplateModelException;

public class LenientTemplateHashTest {

    @Test
    public void missingKeyRendersAsEmptyValue() throws Exception {
        Map settings = new HashMap();
        settings.put("name", "Ann");
        StringWriter w = new StringWriter();

        // The template has an empty name and is read from a string, and ${missing} renders as
        // nothing instead of failing, which gives "[Ann|]".
        new Template("", new StringReader("[${name}|${missing}]")).process(new LenientTemplateHash(settings), w);

        assertEquals("[Ann|]", w.toString());
    }

    @Test
    public void failingLookupGivesErrorValueOnlyWhenLenient() throws Exception {
        Map map = new HashMap();
        map.put("broken", new Object());
        // This wrapper throws for every object, so looking up any key that is present fails inside
        // wrap.
        LenientTemplateHash hash = new LenientTemplateHash(map, new ObjectWrapper() {
            public TemplateModel wrap(Object obj) throws TemplateModelException {
                throw new TemplateModelException("cannot wrap");
            }
        });

        assertSame(LenientTemplateHash.ERROR_VALUE, hash.get("broken"));
        // A lenient hash built without a map is expected not to report empty, while a strict one
        // built the same way does.
        assertFalse(new LenientTemplateHash().isEmpty());

        hash.setLenient(false);
        // fail() runs only if get returns normally, so the strict hash must rethrow instead of
        // giving ERROR_VALUE.
        try {
            hash.get("broken");
            fail();
        } catch (TemplateModelException expected) {
        }
        LenientTemplateHash strict = new LenientTemplateHash();
        strict.setLenient(false);
        assertTrue(strict.isEmpty());
    }
}
