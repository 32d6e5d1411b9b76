/*
 * Hashes a string to MD5 and renders the 16-byte digest as hex through a lookup table.
 */
package com.solvirio.salesman.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex digits. Passwords are hashed with a salt
 * appended by the callers.
 */
public class MD5 {

    private static final char[] HEX = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    public static String GetMD5Code(String strObj) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // MD5 and UTF-8 are both required on every Java platform, so the two catches below
            // only wrap failures that should not occur.
            return byteToString(md.digest(strObj.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String str) {
        return GetMD5Code(str);
    }

    private static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble comes first and the mask strips sign extension, e.g. byte 0xAB (-85)
            // gives (-6 & 0x0f) = 10 and 11, so "ab".
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}
