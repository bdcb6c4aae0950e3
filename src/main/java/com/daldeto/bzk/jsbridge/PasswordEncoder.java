/*
 * Computes MD5 digests as lowercase hex: encode works on strings, and computeMd5 streams a file in
 * 8 KB chunks. Both get a fresh MessageDigest from newDigest, so concurrent callers share no
 * digest state.
 */
package com.daldeto.bzk.jsbridge;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：密码在发送前经过 encode，O2O 广告请求用它签名，更新包用 computeMd5 校验。
 */
public class PasswordEncoder {

    /**
     * @return 字符串 UTF-8 字节的 MD5，小写十六进制
     */
    public static String encode(String text) {
        try {
            // Encoding as UTF-8 gives the same digest on every device, whatever the default
            // charset is.
            return toHex(newDigest().digest(text.getBytes("UTF-8")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * @return 文件内容的 MD5，小写十六进制；文件读不出时为 null
     */
    public static String computeMd5(File file) {
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            MessageDigest digest = newDigest();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            Logger.error("PasswordEncoder", "computeMd5 " + file, e);
            // A missing or unreadable file returns null instead of throwing, so callers must check
            // for null.
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x
            // pads 0x0a to 0a. The 16 MD5 bytes therefore always give 32 characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
