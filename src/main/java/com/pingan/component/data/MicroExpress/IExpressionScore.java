/*
 * Declares counters for seven expressions, fed by the hit methods, a calculateSocre step, ten
 * score getters and the record id; Infection, Quality and Service have getters but no hit method.
 * Being Serializable, an implementation needs every field serializable to travel as an extra.
 */
package com.pingan.component.data.MicroExpress;

import java.io.Serializable;

/**
 * Expression hit counter and scores of one practice record; passed between screens as an extra.
 */
public interface IExpressionScore extends Serializable {
    void calculateSocre();

    int getAffinityScore();

    int getAngryScore();

    int getConfidenceScore();

    int getDignifiedScore();

    String getIdMlnItrainQuesbankRecord();

    int getIndifferenceScore();

    int getInfectionScore();

    int getInsipidScore();

    int getQualityScore();

    int getServiceScore();

    int getTensionScore();

    void hitAffinitye();

    void hitAngry();

    void hitConfidence();

    void hitDignified();

    void hitIndifference();

    void hitInsipid();

    void hitTension();

    void setIdMlnItrainQuesbankRecord(String idMlnItrainQuesbankRecord);
}
