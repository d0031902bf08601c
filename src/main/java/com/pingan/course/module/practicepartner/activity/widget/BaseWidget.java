/*
 * Base for widgets built from a Context: createView returns null and attachListener does nothing
 * unless a subclass overrides them.
 */
package com.pingan.course.module.practicepartner.activity.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

public class BaseWidget {
    public Context context;

    public BaseWidget(Context context) {
        this.context = context;
    }

    public View createView() {
        return null;
    }

    public void attachListener(AdapterView.OnItemClickListener listener) {

    }
}
