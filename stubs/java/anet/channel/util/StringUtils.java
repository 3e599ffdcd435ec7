// Stand-in for the string helper of Alibaba's network library (anet.channel.util).
package anet.channel.util;

public class StringUtils {

    /** True when the text has at least one non-whitespace character. */
    public static boolean isNotBlank(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
