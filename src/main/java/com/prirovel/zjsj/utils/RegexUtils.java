package com.prirovel.zjsj.utils;

import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Checks of what users type, and the random code for SMS requests.
 */
public class RegexUtils {

    /**
     * Mainland mobile numbers: 11 digits, starting 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    /**
     * name@domain.tld; the domain has at least one dot.
     */
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+");

    private static final Random RANDOM = new Random();

    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * A random six-digit code, leading zeros kept.
     */
    public static String getRanCode() {
        return String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
    }
}
