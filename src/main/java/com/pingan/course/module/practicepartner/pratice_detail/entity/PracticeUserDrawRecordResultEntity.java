/*
 * Holds a draw record's three score strings and its ordered list of steps, as carried in the draw
 * record detail response. The class is both Parcelable and Serializable, so it can be passed
 * between Android components. Fields are written to a Parcel and read back in the same fixed
 * order: scoreDraw, scoreExplain, scoreTotal, then stepList. Reordering either side would shift
 * the values into the wrong fields.
 */
package com.pingan.course.module.practicepartner.pratice_detail.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PracticeUserDrawRecordResultEntity implements Parcelable, Serializable {
    /**
     * The Parcelable contract requires a public static CREATOR. The framework uses it to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<PracticeUserDrawRecordResultEntity> CREATOR = new Parcelable.Creator<PracticeUserDrawRecordResultEntity>() {

        @Override // android.os.Parcelable.Creator
        public final PracticeUserDrawRecordResultEntity createFromParcel(Parcel parcel) {
            return new PracticeUserDrawRecordResultEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PracticeUserDrawRecordResultEntity[] newArray(int size) {
            return new PracticeUserDrawRecordResultEntity[size];
        }
    };
    /**
     * The scores are kept as strings and passed through without numeric parsing here.
     */
    private String scoreDraw;
    private String scoreExplain;
    private String scoreTotal;
    private List<PracticeUserDrawStepEntity> stepList;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public PracticeUserDrawRecordResultEntity() {
    }

    public String getScoreDraw() {
        return this.scoreDraw;
    }

    public String getScoreExplain() {
        return this.scoreExplain;
    }

    public String getScoreTotal() {
        return this.scoreTotal;
    }

    public List<PracticeUserDrawStepEntity> getStepList() {
        return this.stepList;
    }

    public void setScoreDraw(String str) {
        this.scoreDraw = str;
    }

    public void setScoreExplain(String str) {
        this.scoreExplain = str;
    }

    public void setScoreTotal(String str) {
        this.scoreTotal = str;
    }

    public void setStepList(List<PracticeUserDrawStepEntity> list) {
        this.stepList = list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.scoreDraw);
        parcel.writeString(this.scoreExplain);
        parcel.writeString(this.scoreTotal);
        // writeList stores each step together with its class, so the reader needs a class loader.
        // A null stepList is written as a null marker. It comes back as an empty list, because the
        // reading constructor always supplies a fresh ArrayList.
        parcel.writeList(this.stepList);
    }

    /**
     * Reads the three strings in the same order writeToParcel wrote them, then the step list.
     */
    public PracticeUserDrawRecordResultEntity(Parcel parcel) {
        this.scoreDraw = parcel.readString();
        this.scoreExplain = parcel.readString();
        this.scoreTotal = parcel.readString();
        this.stepList = new ArrayList();
        // The step class's loader is passed so that readList can locate
        // PracticeUserDrawStepEntity.CREATOR while rebuilding each element.
        parcel.readList(this.stepList, PracticeUserDrawStepEntity.class.getClassLoader());
    }
}
