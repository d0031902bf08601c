/*
 * Declares an empty final class with no fields or methods.
 */
package com.pingan.base.util2;

public final class PlaceholderOne {
}
