package com.selnotra.albume.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Signs the user id in the app's share links (albume://users/ID|HASH): the MD5 of the text in hex. */
public class UrlHasher {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
