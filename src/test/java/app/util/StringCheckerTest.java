/*
 * Pins down StringChecker's all-digits check and its mobile-number rule, where empty and null
 * input always give false.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringCheckerTest {

    @Test
    public void orgKeyIsAnIdOnlyWhenAllDigits() {
        assertTrue(StringChecker.isNumeric("1024"));
        assertFalse(StringChecker.isNumeric("abc"));
        // A digit prefix is not enough; one letter anywhere fails.
        assertFalse(StringChecker.isNumeric("10a"));
        assertFalse(StringChecker.isNumeric(""));
        assertFalse(StringChecker.isNumeric(null));
    }

    @Test
    public void mobileNeedsElevenDigitsStartingWithOne() {
        assertTrue(StringChecker.isValidMobile("13800138000"));
        assertFalse(StringChecker.isValidMobile("23800138000"));
        // Ten digits, one short of eleven.
        assertFalse(StringChecker.isValidMobile("1380013800"));
        // Eleven characters, but the last is not a digit.
        assertFalse(StringChecker.isValidMobile("1380013800x"));
        assertFalse(StringChecker.isValidMobile(null));
    }
}
