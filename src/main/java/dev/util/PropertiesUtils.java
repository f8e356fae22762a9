package dev.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties helpers
 */
public class PropertiesUtils {
    /**
     * Loads the file into props; a name that is empty or can't be read leaves them as they are
     */
    public static boolean load(Properties props, String fileName) {
        if (StringUtils.isEmpty(fileName))
            return false;
        InputStream in = null;
        try {
            in = new FileInputStream(fileName);
            props.load(in);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
            }
        }
    }
}
