package com.daldeto.bzk.jsbridge;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodingUtils {
	
    /**
     * ASCII characters pass through unchanged; any character (a whole code point, so a surrogate
     * pair counts as one) whose default-charset encoding is multi-byte is URL-encoded as UTF-8.
     * Throws on a null input string. Example: "a中" gives "a%E4%B8%AD" when the default charset
     * is UTF-8.
     */
    public static String encodeNonAscii(String inputStr) throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        for (int x = 0; x < inputStr.length(); x += Character.charCount(inputStr.codePointAt(x))) {
            String ch = new String(Character.toChars(inputStr.codePointAt(x)));
            // Uses the platform default charset, so what counts as single-byte depends on the
            // device's encoding.
            byte[] bb = ch.getBytes();
            if(bb != null && bb.length > 0){
                if(bb.length == 1){
                    sb.append(ch);
                }else{
                    sb.append(URLEncoder.encode(new String(bb), "UTF-8"));
                }
            }else{
                // A character that encodes to no bytes is treated as unencodable and aborts the
                // whole string.
                throw new UnsupportedEncodingException();
            }
        }
        return sb.toString();
    }
}
