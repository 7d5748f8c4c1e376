package app.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for a piece of the ad SDK: string helpers: the empty test, and reading a whole stream
 * as UTF-8 text (null when reading fails).
 */
public class StringUtil {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static String readStream(InputStream stream) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
