/*
 * Walks an owner's class chain, gives each BindView field the view with that id found under a root
 * view, and can set the owner as that view's click listener. BaseActivity2 runs it every time a
 * content view is set.
 */
package com.sylefen.saas_reconfiguration.lib.kj;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Fills the {@link BindView} fields of an activity, fragment or dialog from its layout.
 */
public final class ViewBinder {

    private ViewBinder() {
    }

    /**
     * Sets each annotated field of owner (and of its superclasses) to the view of that id under
     * root; a field marked click = true gets owner as its click listener.
     */
    public static void bind(Object owner, View root) {
        // Subclass fields are bound before superclass fields, and the walk stops before Object, so
        // private fields declared in base classes are filled too.
        for (Class<?> c = owner.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                // An id missing from the layout gives null, which is stored without any error.
                View view = root.findViewById(bind.id());
                try {
                    field.setAccessible(true);
                    // A field whose type does not fit the found view makes Field.set throw
                    // IllegalArgumentException, which this catch does not handle.
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("cannot bind " + field, e);
                }
                // A missing view, or an owner that is not a click listener, skips the listener
                // without notice.
                if (bind.click() && view != null && owner instanceof View.OnClickListener) {
                    view.setOnClickListener((View.OnClickListener) owner);
                }
            }
        }
    }
}
