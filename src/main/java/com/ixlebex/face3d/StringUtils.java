package com.ixlebex.face3d;

/**
 * String checks and display forms.
 */
public class StringUtils {

    /**
     * True for null, blank text and the text "null" (what optString gives for a JSON null).
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Hides the middle of a phone number or name: "13812345678" gives "138****5678". Text shorter
     * than 7 characters keeps only its first character.
     */
    public static String maskText(String text) {
        if (isNull(text)) {
            return "";
        }
        if (text.length() >= 7) {
            return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
        }
        return text.substring(0, 1) + "***";
    }

    /**
     * "13812345678" gives "138 1234 5678"; other lengths are returned as they are.
     */
    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
