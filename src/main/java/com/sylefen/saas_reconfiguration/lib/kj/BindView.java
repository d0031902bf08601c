/*
 * ViewBinder reads this annotation by reflection, so it needs runtime retention; without it
 * getAnnotation would find nothing and no field would be bound.
 */
package com.sylefen.saas_reconfiguration.lib.kj;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a view field to be looked up by its id once the owner's layout is set (see ViewBinder);
 * with click = true the view also gets the owner as its click listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {

    int id();

    /**
     * Has effect only when the owner implements View.OnClickListener and the id is found.
     */
    boolean click() default false;
}
