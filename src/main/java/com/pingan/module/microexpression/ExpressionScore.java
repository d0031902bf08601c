/*
 * Accumulates expression hits and turns them into 0–100 category scores plus three composite
 * scores. Each hit method increments amountNum and one category counter. calculateSocre must be
 * called afterwards, since the getters only return values from its last run. Tension, angry and
 * indifference each lower one composite score by being subtracted from the best of the positive
 * categories.
 */
package com.pingan.module.microexpression;

import com.pingan.component.data.MicroExpress.IExpressionScore;

public class ExpressionScore implements IExpressionScore {
    private int confidenceScore = 0;           // 自信分
    private int insipidScore = 0;              // 平淡分
    private int angryScore = 0;                // 生气分
    private int affinityScore = 0;             // 亲和分
    private int dignifiedScore = 0;            // 大方分
    private int tensionScore = 0;              // 紧张分
    private int indifferenceScore = 0;         // 冷漠分
    private int serviceScore = 0;              // 服务分
    private int qualityScore = 0;              // 质检分
    private int infectionScore = 0;            // 感染力分
    private String idMlnItrainQuesbankRecord;

    /**
     * Running total of all hits, the divisor for every category share.
     */
    private int amountNum = 0;// 统计总数
    private int confidenceNum = 0;
    private int insipidNum = 0;
    private int angryNum = 0;
    private int affinityNum = 0;
    private int dignifiedNum = 0;
    private int tensionNum = 0;
    private int indifferenceNum = 0;

    private static final float ConfidenceWeight = 2.0f;
    private static final float InsipidWeight = 2.0f;
    private static final float AngryWeight = 2.0f;
    private static final float AffinityWeight = 2.0f;
    private static final float DignifiedWeight = 2.0f;
    private static final float TensionWeight = 2.0f;
    /**
     * Weights multiply a category's share before capping at 1. Indifference uses 1.5 and the
     * others 2.0, so a category reaches 100 once it holds half of all hits (two thirds for
     * indifference).
     */
    private static final float IndifferenceWeight = 1.5f;

    @Override
    public void calculateSocre() {
        { // 计算单项分
            // With no hits the method returns before touching any field, so every score keeps its
            // previous value, 0 initially. The composite scores then stay 0 rather than the floor
            // of 30.
            if (amountNum == 0) {
                return;
            }
            // Example: 3 confidence hits out of 10 gives 3 * 2.0 / 10 = 0.6, so 60; 6 out of 10
            // gives 1.2, capped to 1.0, so 100.
            confidenceScore = Math.round(Math.min(confidenceNum *
                    ConfidenceWeight / amountNum, 1.0f) * 100.0f);
            insipidScore = Math.round(Math.min(insipidNum * InsipidWeight
                    / amountNum, 1.0f) * 100.0f);
            angryScore =  Math.round(Math.min(angryNum * AngryWeight /
                    amountNum, 1.0f) * 100.0f);
            affinityScore = Math.round(Math.min(affinityNum *
                    AffinityWeight / amountNum, 1.0f) * 100.0f);
            dignifiedScore = Math.round(Math.min(dignifiedNum *
                    DignifiedWeight / amountNum, 1.0f) * 100.0f);
            tensionScore = Math.round(Math.min(tensionNum * TensionWeight /
                    amountNum, 1.0f) * 100.0f);
            indifferenceScore =  Math.round(Math.min(indifferenceNum *
                    IndifferenceWeight / amountNum, 1.0f) * 100.0f);
        }
        {
            // Highest of affinity, dignified, insipid and confidence; the other three categories
            // act as penalties below.
            int highestScore = Math.max(
                    Math.max(affinityScore,dignifiedScore),
                    Math.max(insipidScore,confidenceScore)
            );
            // Each composite is the highest score minus one penalty, floored at 30. Example:
            // highest 60 and tension 80 gives -20, so serviceScore becomes 30.
            serviceScore = Math.max(highestScore - tensionScore,30);
            qualityScore = Math.max(highestScore - angryScore,30);
            infectionScore = Math.max(highestScore - indifferenceScore,30);

        }
    }

    @Override
    public int getAffinityScore() {
        return affinityScore;
    }

    @Override
    public int getAngryScore() {
        return angryScore;
    }

    @Override
    public int getConfidenceScore() {
        return confidenceScore;
    }

    @Override
    public int getDignifiedScore() {
        return dignifiedScore;
    }

    @Override
    public String getIdMlnItrainQuesbankRecord() {
        return idMlnItrainQuesbankRecord;
    }

    @Override
    public int getIndifferenceScore() {
        return indifferenceScore;
    }

    @Override
    public int getInfectionScore() {
        return infectionScore;
    }

    @Override
    public int getInsipidScore() {
        return insipidScore;
    }

    @Override
    public int getQualityScore() {
        return qualityScore;
    }

    @Override
    public int getServiceScore() {
        return serviceScore;
    }

    @Override
    public int getTensionScore() {
        return tensionScore;
    }

    @Override
    public void hitAffinitye() {
        amountNum ++;
        affinityNum ++;
    }

    @Override
    public void hitAngry() {
        amountNum ++;
        angryNum ++;
    }

    @Override
    public void hitConfidence() {
        amountNum ++;
        confidenceNum ++;
    }

    @Override
    public void hitDignified() {
        amountNum ++;
        dignifiedNum ++;
    }

    @Override
    public void hitIndifference() {
        amountNum ++;
        indifferenceNum ++;
    }

    @Override
    public void hitInsipid() {
        amountNum ++;
        insipidNum ++;
    }

    @Override
    public void hitTension() {
        amountNum ++;
        tensionNum ++;
    }

    @Override
    public void setIdMlnItrainQuesbankRecord(String idMlnItrainQuesbankRecord) {
        this.idMlnItrainQuesbankRecord = idMlnItrainQuesbankRecord;
    }
}
