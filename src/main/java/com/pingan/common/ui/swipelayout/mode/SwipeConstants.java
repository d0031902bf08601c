/*
 * Declares the two selection modes, single and multiple, as an enum.
 */
package com.pingan.common.ui.swipelayout.mode;

public final class SwipeConstants {
    public enum SelectionMode {
        Single,
        Multiple
    }
}
