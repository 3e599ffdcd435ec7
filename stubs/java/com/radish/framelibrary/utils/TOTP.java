// Stand-in for the maker's framework library time-based one-time code (RFC 6238, HMAC-SHA1, 30 s steps, 8 digits).
package com.radish.framelibrary.utils;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class TOTP {

    /** Shared secret of this stand-in (hex); a server checking the code must use the same one. */
    private static final String SEED = "5c1e7a0b93d24f68a1b07e3c9d52f4a6e81b3c70";
    private static final long TIME_STEP_SECONDS = 30;
    private static final int DIGITS = 8;
    private static final int[] DIGITS_POWER = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};

    /** The code for the current 30-second step. */
    public static String generateMyTOTP() {
        long step = System.currentTimeMillis() / 1000 / TIME_STEP_SECONDS;
        return generateTOTP(hexToBytes(SEED), step, DIGITS, "HmacSHA1");
    }

    private static String generateTOTP(byte[] key, long step, int digits, String algorithm) {
        byte[] hash;
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, "RAW"));
            hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24)
                | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8)
                | (hash[offset + 3] & 0xff);
        StringBuilder result = new StringBuilder(Integer.toString(binary % DIGITS_POWER[digits]));
        while (result.length() < digits) {
            result.insert(0, '0');
        }
        return result.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
