/*
 * Hashes the UTF-8 bytes of a string with SHA-1 and returns the 20-byte digest as 40 lower-case
 * hex characters.
 */
package com.pelrera.spytricks.helpers;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-1 of a UTF-8 string as lower-case hex, used to sign API requests. */
public class Sha1Hasher {

    public static String sha1Hex(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        byte[] hash = digest.digest(text.getBytes("UTF-8"));
        StringBuilder builder = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Masking with 0xff turns a signed byte such as -1 into 255, so it prints as "ff"
            // rather than as a sign-extended value.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
