package dev;

import java.net.URL;
import java.net.URLConnection;

/**
 * The content type a resource should have, judged by its name
 */
public class ContentTypeInfo {
    protected String mimeType;

    public ContentTypeInfo(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * @return the info for the URL's file name, or null when its type is not known
     */
    public static ContentTypeInfo forUrl(URL url) {
        String type = URLConnection.guessContentTypeFromName(url.getPath());
        return type == null ? null : new ContentTypeInfo(type);
    }

    public String getMimeType() {
        return mimeType;
    }
}
