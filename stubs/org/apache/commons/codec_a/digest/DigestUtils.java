// Stand-in for the repackaged commons-codec DigestUtils (org.apache.commons.codec_a), which no
// registry serves: hands the work on to the served commons-codec.
package org.apache.commons.codec_a.digest;

import java.io.IOException;
import java.io.InputStream;

public class DigestUtils {

    /** Lowercase hex MD5 of everything the stream holds. */
    public static String md5Hex(InputStream data) throws IOException {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
