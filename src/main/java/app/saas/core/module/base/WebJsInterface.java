/*
 * Fixes the activity in a final field at construction, so the bridge stays tied to the one page
 * that created it and cannot be pointed at another.
 */
package app.saas.core.module.base;

import android.app.Activity;

/**
 * The bridge that WebActivity's pages reach as window.SchoObj, held with the page's activity. The
 * pages' own calls are not in this tree, so it offers none of its own.
 */
public class WebJsInterface {

    public final Activity activity;

    public WebJsInterface(Activity activity) {
        this.activity = activity;
    }
}
