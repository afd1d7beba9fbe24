package com.selnotra.albume.util;

import java.util.regex.Pattern;

public class InputValidator {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CAPTCHA = Pattern.compile("^\\d{4,6}$");

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /** A captcha sent by SMS: 4 to 6 digits. */
    public static boolean isValidCaptcha(String captcha) {
        return captcha != null && CAPTCHA.matcher(captcha.trim()).matches();
    }
}
