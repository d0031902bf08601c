package com.pingan.base.module.http.model.practice;

/**
 * Marker for the classes that work with dialogue practice records.
 */
public interface DialogueConstant {
}
