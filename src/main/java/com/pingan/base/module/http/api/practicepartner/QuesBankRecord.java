/*
 * Only groups MicroEmotionRecord, a plain holder of seven int expression scores with no logic; the
 * outer class has no members of its own.
 */
package com.pingan.base.module.http.api.practicepartner;

/**
 * Parts of a question bank's practice record.
 */
public class QuesBankRecord {

    /** The micro-expression scores of a practice, each from 0 to 100. */
    public static class MicroEmotionRecord {
        public int confidenceScore;
        public int insipidScore;
        public int angryScore;
        public int affinityScore;
        public int dignifiedScore;
        public int tensionScore;
        public int indifferenceScore;
    }
}
