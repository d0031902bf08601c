/*
 * Snapshot of progress in a course being studied: overall and reading percentages, two cumulative
 * durations, a required duration, whether passing an exercise is required and whether it was
 * passed, and a done flag. It stores values only. None of them is computed from the others here,
 * so isDone is not derived from requireDuration or the exercise flags.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so the runtime derives one from the class
 * shape.
 */
public class StudyingCourseProgressVo implements Serializable{
    /**
     * Percentages are plain ints with no clamping, so values below 0 or above 100 are kept as set.
     */
    private int progressPercent;
    private int readingProgressPercent;
    private int vsCumulativeDuration;
    private boolean isDone;
    private int natureCumulativeDuration;
    private int requireDuration;
    private boolean requireExercisePassed;
    private boolean isExercisePassed;

    public int getNatureCumulativeDuration() {
        return natureCumulativeDuration;
    }

    public int getProgressPercent() {
        return progressPercent;
    }

    public int getReadingProgressPercent() {
        return readingProgressPercent;
    }

    public int getRequireDuration() {
        return requireDuration;
    }

    public int getVsCumulativeDuration() {
        return vsCumulativeDuration;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isExercisePassed() {
        return isExercisePassed;
    }

    public boolean isRequireExercisePassed() {
        return requireExercisePassed;
    }

    /**
     * The parameter name differs from the field isDone, so the assignment needs no this qualifier;
     * setExercisePassed works the same way.
     */
    public void setDone(boolean done) {
        isDone = done;
    }

    public void setExercisePassed(boolean exercisePassed) {
        isExercisePassed = exercisePassed;
    }

    public void setNatureCumulativeDuration(int natureCumulativeDuration) {
        this.natureCumulativeDuration = natureCumulativeDuration;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
    }

    public void setReadingProgressPercent(int readingProgressPercent) {
        this.readingProgressPercent = readingProgressPercent;
    }

    public void setRequireDuration(int requireDuration) {
        this.requireDuration = requireDuration;
    }

    public void setRequireExercisePassed(boolean requireExercisePassed) {
        this.requireExercisePassed = requireExercisePassed;
    }

    public void setVsCumulativeDuration(int vsCumulativeDuration) {
        this.vsCumulativeDuration = vsCumulativeDuration;
    }
}
