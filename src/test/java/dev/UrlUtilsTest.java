package dev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

import org.junit.Test;

public class UrlUtilsTest {

    @Test
    public void checkResourceFindsAnExistingFileAndMissesADeletedOne() throws Exception {
        File file = File.createTempFile("urlutils", ".txt");
        String url = file.toURI().toURL().toString();

        assertEquals(UrlUtils.OK, UrlUtils.checkResource(file.getPath()));
        assertEquals(UrlUtils.OK, UrlUtils.checkResource(url));

        file.delete();
        assertEquals(UrlUtils.ERR_NOT_FOUND, UrlUtils.checkResource(file.getPath()));
        assertEquals(UrlUtils.ERR_NOT_FOUND, UrlUtils.checkResource(url));
    }

    // The path and query separators are hidden (""): the whole path is one segment, and the
    // query becomes one entry under the key "" holding the query after its first character.
    @Test
    public void pathSegmentsAndQueryParamsFallOnTheHiddenSeparators() throws Exception {
        URL url = new URL("http://localhost/docs/page?x%41+b");

        assertArrayEquals(new String[] { "/docs/page" }, UrlUtils.getPathSegments(url));

        HashMap params = UrlUtils.getQueryParams(url);
        assertEquals(1, params.size());
        assertEquals("A b", params.get(""));
    }
}
