/*
 * Checks KeywordUtils.toLabelList, which splits a keyword string on full-width commas, commas,
 * semicolons and spaces and drops empty pieces. It also checks the null and empty handling of the
 * isEmpty helpers.
 */
package com.pingan.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class KeywordUtilsTest {

    @Test
    public void keywordsSplitOnAnySeparatorAndDropEmptyPieces() {
        // "沟通，倾听,反馈;; 总结 " gives four labels: the empty piece between the two semicolons, the
        // space and the trailing space all leave nothing behind.
        assertEquals(Arrays.asList("沟通", "倾听", "反馈", "总结"), KeywordUtils.toLabelList("沟通，倾听,反馈;; 总结 "));
        assertTrue(KeywordUtils.toLabelList(null).isEmpty());
        assertTrue(KeywordUtils.toLabelList(" , ").isEmpty());
    }

    @Test
    public void emptyChecks() {
        assertTrue(KeywordUtils.isEmpty(null));
        assertTrue(KeywordUtils.isEmpty(Collections.emptyList()));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isNotEmpty("a"));
    }
}
