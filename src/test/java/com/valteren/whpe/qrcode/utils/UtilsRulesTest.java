/*
 * Pins two utility results: how splitByLen cuts a list into parts of a given length, and the text
 * form of MD5Util's digest.
 */
package com.valteren.whpe.qrcode.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valteren.whpe.qrcode.utils.extension.ListExtKt;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UtilsRulesTest {

    @Test
    public void splitByLenKeepsTheRemainderInALastShorterPart() {
        List<Object> five = Arrays.asList(1, 2, 3, 4, 5);
        // Five items in parts of two give [1,2], [3,4], [5]; a length equal to the size gives one
        // part, and an empty list gives no parts.
        assertEquals(Arrays.asList(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5)), ListExtKt.splitByLen(five, 2));
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 3, 4, 5)), ListExtKt.splitByLen(five, 5));
        assertTrue(ListExtKt.splitByLen(Collections.emptyList(), 3).isEmpty());
    }

    @Test
    public void md5IsUpperCaseHexOfTheDigest() throws Exception {
        // The 16-byte digest is shown as 32 upper-case hex digits; the empty string still has a
        // digest.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", new MD5Util().md5Digest("abc"));
        assertEquals("D41D8CD98F00B204E9800998ECF8427E", new MD5Util().md5Digest(""));
    }
}
