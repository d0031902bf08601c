/*
 * Stand-in for the @Subscribe annotation of later EventBus releases; the served EventBus 2.4.0 has
 * none. 2.4.0 finds subscriber methods by their onEvent* names, so this only has to compile.
 */
package de.greenrobot.event;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.PostThread;

    boolean sticky() default false;

    int priority() default 0;
}
