/*
 * Checks RegexUtils.checkPhone and checkEmail against inputs they must accept and inputs they must
 * reject, with each rejection labelled by the reason it fails.
 */
package com.prirovel.zjsj.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The input checks of the register, bind-phone, change-phone, forgot-password and profile
 * screens.
 */
public class RegexUtilsTest {

    @Test
    public void phoneIsElevenDigitsStartingThirteenToNineteen() {
        // 13 and 19 are the lowest and highest accepted prefixes; the cases below show that 12 and
        // 10 are rejected.
        assertTrue(RegexUtils.checkPhone("13800138000"));
        assertTrue(RegexUtils.checkPhone("19912345678"));

        assertFalse("prefix 12", RegexUtils.checkPhone("12800138000"));
        assertFalse("prefix 10", RegexUtils.checkPhone("10000000000"));
        assertFalse("10 digits", RegexUtils.checkPhone("1380013800"));
        assertFalse("12 digits", RegexUtils.checkPhone("138001380001"));
        assertFalse("letter", RegexUtils.checkPhone("1380013800a"));
        // A leading space must fail, so the input is not trimmed before it is matched.
        assertFalse("space", RegexUtils.checkPhone(" 13800138000"));
        assertFalse("empty", RegexUtils.checkPhone(""));
        // Null must give false rather than throw.
        assertFalse("null", RegexUtils.checkPhone(null));
    }

    @Test
    public void emailNeedsNameAtAndDottedDomain() {
        assertTrue(RegexUtils.checkEmail("user@mail.example"));
        // Dots and a plus sign in the name, and more than one domain label, are accepted.
        assertTrue(RegexUtils.checkEmail("first.last+tag@sub.mail.example"));

        // The domain needs at least one dot, so a bare host name is rejected.
        assertFalse("no dot in domain", RegexUtils.checkEmail("user@localhost"));
        assertFalse("no @", RegexUtils.checkEmail("user.mail.example"));
        assertFalse("no name", RegexUtils.checkEmail("@mail.example"));
        assertFalse("empty label", RegexUtils.checkEmail("user@.example"));
        assertFalse("null", RegexUtils.checkEmail(null));
    }
}
