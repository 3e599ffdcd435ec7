// Stand-in for the photo store's upload-key helper (wang.jiuqianjiu.file): a time-stamped HMAC-SHA256 key.
package wang.jiuqianjiu.file;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class FileSigner {
    /** Secret shared with the photo store. */
    public static final String SECRET = "photo-store-upload-secret";

    private FileSigner() {
    }

    /** "<unix seconds>.<hex HMAC-SHA256 of the seconds under SECRET>". */
    public static String getAuthKey() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        return timestamp + "." + sign(timestamp);
    }

    /** Hex HMAC-SHA256 of the text under SECRET. */
    public static String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException("HmacSHA256 unavailable", e);
        }
    }
}
