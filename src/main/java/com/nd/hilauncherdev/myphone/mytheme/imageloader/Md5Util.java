/*
 * Turns a string into the hex text of its MD5 digest, using the platform MessageDigest and
 * HexEncoder.
 */
package com.nd.hilauncherdev.myphone.mytheme.imageloader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.nd.hilauncherdev.myphone.mytheme.codec.HexEncoder;

public final class Md5Util {

    /**
     * @return md5 string
     */
    public static String md5(final String text) {
        // getBytes without a charset uses the platform default, so the same text can hash
        // differently where defaults differ.
        byte[] bytes = text.getBytes();
        final MessageDigest md5Digest = getMessageDigest("MD5");
        final byte[] digestBytes = md5Digest.digest(bytes);
        char[] encodeHex = HexEncoder.encodeHex(digestBytes);
        return new String(encodeHex);
    }

    private static MessageDigest getMessageDigest(final String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (final NoSuchAlgorithmException e) {
            // A missing algorithm becomes an unchecked exception, so md5 needs no throws clause.
            throw new RuntimeException(e.getMessage());
        }
    }
}
