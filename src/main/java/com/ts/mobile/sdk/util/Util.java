package com.ts.mobile.sdk.util;

/**
 * Conversions between byte arrays and their hex string representation.
 */
public class Util {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @param bytes data to convert
     * @return lowercase hex string, two digits per byte
     */
    public static String hexStringFromByteArray(byte[] bytes) {
        char[] hex = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i] & 0xff;
            hex[i * 2] = HEX_DIGITS[b >>> 4];
            hex[i * 2 + 1] = HEX_DIGITS[b & 0x0f];
        }
        return new String(hex);
    }

    /**
     * @param hex hex string, two digits per byte, in either case
     * @return the bytes it represents
     * @throws IllegalArgumentException if the string has an odd length or a non hex digit
     */
    public static byte[] byteArrayFromHexString(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string of odd length: " + hex.length());
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex string: " + hex);
            }
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        return bytes;
    }
}
