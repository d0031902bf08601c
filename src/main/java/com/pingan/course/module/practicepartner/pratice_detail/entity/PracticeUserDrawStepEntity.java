/*
 * One step of a draw record: the user's answer and drawing JSON file, the model answer and its
 * drawing JSON file, and an order number. DrawStepPagerAdapter hands each step to a result
 * fragment, and PracticeUserDrawRecordResultEntity parcels a list of them. The Parcel layout is
 * the four strings in declaration order followed by the int.
 */
package com.pingan.course.module.practicepartner.pratice_detail.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PracticeUserDrawStepEntity implements Parcelable, Serializable {
    /**
     * CREATOR is the Parcelable factory. The parent entity's readList finds it through this
     * class's loader when it rebuilds the step list.
     */
    public static final Parcelable.Creator<PracticeUserDrawStepEntity> CREATOR = new Parcelable.Creator<PracticeUserDrawStepEntity>() {

        @Override // android.os.Parcelable.Creator
        public final PracticeUserDrawStepEntity createFromParcel(Parcel parcel) {
            return new PracticeUserDrawStepEntity(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public final PracticeUserDrawStepEntity[] newArray(int size) {
            return new PracticeUserDrawStepEntity[size];
        }
    };
    private String answer;
    private String drawJsonFile;
    private String modelAnswer;
    private String modelDrawJsonFile;
    /**
     * orderNo is a primitive, so it is 0 until set.
     */
    private int orderNo;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves the four strings null and orderNo at 0.
     */
    public PracticeUserDrawStepEntity() {
    }

    public String getAnswer() {
        return this.answer;
    }

    public String getDrawJsonFile() {
        return this.drawJsonFile;
    }

    public String getModelAnswer() {
        return this.modelAnswer;
    }

    public String getModelDrawJsonFile() {
        return this.modelDrawJsonFile;
    }

    public int getOrderNo() {
        return this.orderNo;
    }

    public void setAnswer(String str) {
        this.answer = str;
    }

    public void setDrawJsonFile(String str) {
        this.drawJsonFile = str;
    }

    public void setModelAnswer(String str) {
        this.modelAnswer = str;
    }

    public void setModelDrawJsonFile(String str) {
        this.modelDrawJsonFile = str;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All four values here are strings, so swapping two writes, or two reads in the
        // constructor, would not fail. It would silently exchange the values between fields.
        parcel.writeString(this.answer);
        parcel.writeString(this.drawJsonFile);
        parcel.writeString(this.modelAnswer);
        parcel.writeString(this.modelDrawJsonFile);
        // The int is written last, matching the readInt at the end of the reading constructor.
        parcel.writeInt(this.orderNo);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    public PracticeUserDrawStepEntity(Parcel parcel) {
        this.answer = parcel.readString();
        this.drawJsonFile = parcel.readString();
        this.modelAnswer = parcel.readString();
        this.modelDrawJsonFile = parcel.readString();
        this.orderNo = parcel.readInt();
    }
}
